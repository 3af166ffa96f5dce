/*
 * Drives the course, about and update, feedback, help-centre and guide screens under Robolectric
 * against the stub server. Tests seed courses, versions, questions or driver fields on the server,
 * open screens by tapping and starting the intent each tap fires, and check visible texts, loaded
 * URLs, started intents and calls the server recorded. The WebView shadow reports a fixed page
 * size, so screens that measure a loaded page get a number. The class also holds a plain test of
 * App.checkVersion.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import lium.buz.zzdbusiness.activity.FeedbackActivity;
import lium.buz.zzdbusiness.jingang.CourseActivity;
import lium.buz.zzdbusiness.jingang.activity.AboutActivity;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training courses, about and updates, feedback, help centre and guides, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoursesTest.ShadowPageWebView.class, qualifiers = "h1200dp")
public class CoursesTest extends ServerTest {
    /**
     * The first sample driver; the empty-page test logs in as the second one so this driver's
     * study totals stay as the first course test reads them.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /** A WebView renders no page on this host: a loaded page is 100 px tall at scale 1, as a short page would measure. */
    @Implements(WebView.class)
    public static class ShadowPageWebView extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            // A fixed content height and scale of 1 give page-size computations a definite value,
            // since no page is rendered here.
            return 100;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }
    }

    private static MainActivity openMain() throws Exception {
        UserUtils.login(TOKEN);
        return AppRun.start(AppRun.throughSplash());
    }

    /** Taps a view (of the activity, or of a list row by its text) and starts the screen that opens. */
    private static <T extends Activity> T open(Activity from, View view) throws Exception {
        // Drains intents started earlier, so nextStarted returns only the screen this tap opens;
        // the empty loop body is enough.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        view.performClick();
        return AppRun.start(nextStarted(from));
    }

    private static View row(Activity a, String text) {
        View[] found = new View[1];
        // Polls because list rows appear only after the server's answer is bound.
        waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The list row (a child of a RecyclerView) showing this text. */
    private static View find(View view, String text) {
        // Searches depth-first and returns only a shown, direct child of a RecyclerView whose own
        // or descendant texts include the exact text; other matches are descended into but never
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (view instanceof RecyclerView && child.isShown()
                        && textsOf(child).contains(text)) return child;
                View found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new java.util.ArrayList<>();
        // Any TextView subclass counts, and its text is compared whole, not as a substring.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static List<String> texts(Activity a) {
        return AppRun.visibleTexts(a);
    }

    private static JsonObject json(String s) {
        // Gson's JsonParser.parse is lenient, which lets the seeds use unquoted keys and
        // single-quoted strings.
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void studyProgressRecordedInACourseComesBackInMyStudy() throws Exception {
        server.state().addCourse(json("{id: 7, name: '安全驾驶', image: '', url: 'https://courses.example/7', create_time: 1700000000,"
                + " list: [{address: '城关镇'}]}"));
        MainActivity main = openMain();
        // The course entry lives in the main screen's MainFragment, not directly in the activity.
        CourseActivity courses = open(main, fragmentView(main).findViewById(R.id.tvMainDriver2));
        Activity detail = open(courses, row(courses, "安全驾驶"));
        FrameLayout frame = detail.findViewById(R.id.web_frame);
        // The WebView is added to the frame after the course details arrive, as is the address
        // from the course's list.
        assertTrue(waitFor(() -> frame.getChildCount() > 0 && texts(detail).contains("城关镇")));
        WebView web = (WebView) frame.getChildAt(0);
        assertEquals("https://courses.example/7", shadowOf(web).getLastLoadedUrl());

        // The page loads and a minute of reading passes; the view is not laid out here (0 px high), so the reading is the base 5%.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // The recorded call carries the course id as its "id" field, here "7".
        assertTrue(waitFor(() -> server.state().calls().stream().anyMatch(r -> r.path.endsWith("/down_cdetails") && "7".equals(r.get("id")))));

        // The tab switch shows the driver's study summary, which now includes this reading.
        click(courses, R.id.mine_layout_view);
        assertTrue(waitFor(() -> texts(courses).contains("已学5%")));
        assertTrue(texts(courses).contains("~ 连续学习1天 ~"));
        // tvTotalTime reads "1" after the single recorded reading.
        assertEquals("1", ((TextView) courses.findViewById(R.id.tvTotalTime)).getText().toString());
    }

    /** A loaded page with nothing in it: 0 px tall. */
    @Implements(WebView.class)
    public static class ShadowEmptyPageWebView extends ShadowPageWebView {
        @Implementation
        protected int getContentHeight() {
            // A zero height covers a loaded page with no content; the test requires only that its
            // reading is still reported.
            return 0;
        }
    }

    @Test
    @Config(shadows = ShadowEmptyPageWebView.class)
    public void readingTimeOfAnEmptyCoursePageIsRecorded() throws Exception {
        server.state().addCourse(json("{id: 10, name: '空白课程', url: 'https://courses.example/10'}"));
        // The second sample driver: the first one's study time stays as the test above reads it.
        UserUtils.login("sample-token-driver-2");
        MainActivity main = AppRun.start(AppRun.throughSplash());
        CourseActivity courses = open(main, fragmentView(main).findViewById(R.id.tvMainDriver2));
        Activity detail = open(courses, row(courses, "空白课程"));
        FrameLayout frame = detail.findViewById(R.id.web_frame);
        assertTrue(waitFor(() -> frame.getChildCount() > 0));
        WebView web = (WebView) frame.getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> server.state().calls().stream().anyMatch(r -> r.path.endsWith("/down_cdetails") && "10".equals(r.get("id")))));
    }

    /**
     * Fails with AssertionError when the main screen holds no MainFragment.
     */
    private static View fragmentView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return f.getView();
        }
        throw new AssertionError("no MainFragment");
    }

    @Test
    public void courseSearchFindsCoursesByName() throws Exception {
        server.state().addCourse(json("{id: 8, name: '文明服务', url: 'https://courses.example/8'}"));
        server.state().addCourse(json("{id: 9, name: '夜间行车', url: 'https://courses.example/9'}"));
        MainActivity main = openMain();
        CourseActivity courses = open(main, fragmentView(main).findViewById(R.id.tvMainDriver2));
        Activity search = open(courses, courses.findViewById(R.id.rlSearch));
        // The unfiltered list the screen asks for on opening comes first, so it can't overwrite the search's answer.
        assertTrue(waitFor(() -> texts(search).contains("文明服务")));
        EditText box = search.findViewById(R.id.etSearch);
        // The query matches only the second course's name.
        box.setText("夜间");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are required, so a list still holding the unfiltered answer doesn't
        // pass.
        assertTrue(waitFor(() -> texts(search).contains("夜间行车") && !texts(search).contains("文明服务")));
    }

    @Test
    public void aboutOffersANewerVersionsPackageButNotAnEqualOne() throws Exception {
        // The package address is what the update dialog's confirm hands on.
        String apk = "https://api.example/index.php/driver_api/site/download_app?id=2";
        String newer = "{id: '2', type: '1', version: '1.1', constraint: 2, description: '新版', android: '" + apk + "'}";
        server.state().addVersion(json(newer));
        MainActivity main = openMain();
        AboutActivity about = open(main, main.findViewById(R.id.linMainSliding7));
        // The seeded 1.1 counts as newer than the app's version, so About offers the update and
        // shows its section.
        assertTrue(waitFor(() -> "点击更新".equals(text(about, R.id.update_textalert))));
        assertEquals(View.VISIBLE, about.findViewById(R.id.linUpdate).getVisibility());

        click(about, R.id.update_toupdate_layout);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogVersionConfirm) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the seeded version string.
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tvDialogVersionVersoin)).getText().toString());
        // Confirm hands the package's address to the browser, which downloads it.
        dialog.findViewById(R.id.tvDialogVersionConfirm).performClick();
        assertEquals(Uri.parse(apk), shadowOf(about).getNextStartedActivity().getData());

        // A later record with version 1.0 leads About, opened again, to report no update and hide
        // the section.
        server.state().addVersion(json("{id: '3', type: '1', version: '1.0', constraint: 2, android: '" + apk + "'}"));
        AboutActivity same = open(main, main.findViewById(R.id.linMainSliding7));
        assertTrue(waitFor(() -> "已是最新版本".equals(text(same, R.id.update_textalert))));
        assertEquals(View.GONE, same.findViewById(R.id.linUpdate).getVisibility());
    }

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        MainActivity main = openMain();
        AboutActivity about = open(main, main.findViewById(R.id.linMainSliding7));
        FeedbackActivity feedback = open(about, about.findViewById(R.id.feedback_layout));
        // A baseline count, so the new feedback is the entry at index stored.
        int stored = server.state().feedbacks().size();
        click(feedback, R.id.btnSend);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = feedback.findViewById(R.id.recycler);
        // The grid starts with a single cell; tapping it starts the picker for a result.
        assertTrue(waitFor(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo adds one cell to the grid.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));

        ((EditText) feedback.findViewById(R.id.etContent)).setText("导航偏了");
        click(feedback, R.id.btnSend);
        // Sending with content and picture finishes the screen once the server has answered.
        assertTrue(waitFor(feedback::isFinishing));
        List<JsonObject> all = server.state().feedbacks();
        assertEquals(stored + 1, all.size());
        assertEquals("导航偏了", all.get(stored).get("content").getAsString());
        // The stored image path is the uploaded file under "/uploads/<digits>/", keeping the temp
        // file's name.
        assertTrue(all.get(stored).get("image").getAsString().matches("/uploads/\\d+/" + photo.getName()));
    }

    @Test
    public void helpCentreListsTheServersQuestionsAndDialsTheServicePhone() throws Exception {
        // Six questions with ids 101 to 106; the first page shows five of them.
        for (int i = 1; i <= 6; i++) {
            server.state().addQuestion(json("{id: " + (100 + i) + ", title: '问题" + i + "'}"));
        }
        server.state().setDriverField(TOKEN, "service_phone", "4000001234");
        MainActivity main = openMain();
        Activity help = open(main, main.findViewById(R.id.linMainSliding5));
        assertTrue(waitFor(() -> texts(help).containsAll(Arrays.asList("问题1", "问题5")) && !texts(help).contains("问题6")));
        // Changing the list shows the next batch, which holds only the sixth question.
        click(help, R.id.ll_change_list);
        assertTrue(waitFor(() -> texts(help).contains("问题6") && !texts(help).contains("问题1")));

        Activity answer = open(help, row(help, "问题6"));
        // The answer page's URL carries the question's id, 100 + 6.
        assertEquals("https://api.example/index.php/driver_api/login/about?table=10&id=106", loadedUrl(answer));
        click(help, R.id.rl_phone);
        // The phone row starts a dial intent with the driver's seeded service phone.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000001234", dial.getDataString());
        click(help, R.id.rl_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidesAndTermsOpenTheServersPages() throws Exception {
        MainActivity main = openMain();
        Activity guide = open(main, main.findViewById(R.id.linMainSliding6));
        Activity page = open(guide, guide.findViewById(R.id.linGuide2));
        assertTrue(texts(page).contains("我是跑腿"));
        assertEquals("https://api.example/index.php/driver_api/login/about?table=9&id=4", loadedUrl(page));

        AboutActivity about = open(main, main.findViewById(R.id.linMainSliding7));
        Activity terms = open(about, about.findViewById(R.id.tvAbout0));
        // The terms URL ends with the aid from the logged-in driver's info.
        assertEquals("https://api.example/index.php/driver_api/login/about?table=3&id=0&aid="
                + App.getInstance().getDriverInfo().getData().getAid(), loadedUrl(terms));
    }

    @Test
    public void versionIsNewerOnlyWhenALaterNumberDiffers() {
        // checkVersion(current, remote) is true only when remote is newer. Parts are compared as
        // numbers, so "1.10" beats "1.9". A missing part counts as no newer than zero, so "1.0"
        // against "1.0.0" is false. A null current version always counts as older.
        assertTrue(App.checkVersion("1.0", "1.1"));
        assertTrue(App.checkVersion("1.2", "1.2.1"));
        assertTrue(App.checkVersion("1.9", "1.10"));
        assertTrue(App.checkVersion(null, "1.0"));
        assertFalse(App.checkVersion("1.0", "1.0"));
        assertFalse(App.checkVersion("1.0", "1.0.0"));
        assertFalse(App.checkVersion("1.2.10", "1.2.9"));
        assertFalse(App.checkVersion("2.0", "1.9.9"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String loadedUrl(Activity a) {
        // Takes the first child of the page container as the WebView and reads the last URL it
        // loaded.
        return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.webViewContainnerFL)).getChildAt(0)).getLastLoadedUrl();
    }
}
