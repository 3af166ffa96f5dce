/*
 * Robolectric tests that drive the app's Discover screens against the stub server held by
 * ServerTest: headlines, scenic spots and the county circle. Each test seeds articles or posts
 * into server.state(), signs the sample driver in and taps through from the main screen. Started
 * activities are read with nextStarted or shadowOf and then started by hand. List rows are looked
 * up by the text they show, and each list is re-laid out first so changed data appears. Assertions
 * check both the views and the server's stored likes, comments, posts and uploaded image paths.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lium.buz.zzdbusiness.jingang.PhotoViewActivity;
import lium.buz.zzdbusiness.jingang.activity.FindActivity;
import lium.buz.zzdbusiness.jingang.activity.FindDetailActivity2;
import lium.buz.zzdbusiness.jingang.activity.ImgBigActivity;
import lium.buz.zzdbusiness.jingang.activity.PreviewImageAndVideoActivity;
import lium.buz.zzdbusiness.jingang.activity.VideoActivity;

import static lium.buz.zzdbusiness.AppRun.texts;
import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.start;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: headlines and scenic spots, their comments and likes; the county circle: posts with pictures or a video, likes, comments, deleting; the viewers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class DiscoverTest extends ServerTest {
    /**
     * Sample token for the driver the stub server knows; openFind signs this driver in before each
     * test's first screen.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /**
     * Seed JSON is written with single quotes and turned into double quotes before parsing, so
     * {'id':'41'} becomes {"id":"41"}. Any apostrophe inside a value would become a quote as well.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Discover, opened from the main screen's drawer. */
    private static Activity openFind() throws Exception {
        // The login has to come before the splash so that the main screen opens signed in rather
        // than at sign-in.
        UserUtils.login(TOKEN);
        Activity main = start(AppRun.throughSplash());
        // The tvMainFind entry only asks for Discover; the intent is fetched and checked here
        // before it is started.
        click(main, R.id.tvMainFind);
        Intent find = nextStarted(main);
        assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
        return start(find);
    }

    /** The list under root, laid out again (a frame) so that rows changed since show their new state. */
    private static RecyclerView frame(View root) {
        RecyclerView rows = root.findViewById(R.id.lRecyclerView);
        // Measuring at the current size with EXACTLY, then laying out at the current bounds, makes
        // the RecyclerView bind pending adapter changes without waiting for a real frame.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows;
    }

    /** The row of the list under root that shows this text now (null if none does). */
    private static View rowNow(View root, String text) {
        // Only attached children are searched, so a row scrolled out of the laid-out area is not
        // found.
        RecyclerView rows = frame(root);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        return null;
    }

    /** The row of the list under root that shows this text, once it shows (null if it never does). */
    private static View row(View root, String text) {
        // A one-element array lets the lambda store the match it found. If waitFor gives up,
        // found[0] still holds the null from the last poll.
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowNow(root, text)) != null);
        return found[0];
    }

    /** The list under root shows no row with this text, once its load answers. */
    private static boolean gone(View root, String text) {
        // Returns waitFor's result, so it is false if the text still shows when waitFor stops
        // polling.
        return waitFor(() -> rowNow(root, text) == null);
    }

    /** Once the row showing title shows text in its view id. */
    private static boolean shows(View root, String title, int id, String text) {
        // The row is looked up again on every poll because the adapter can rebind a different
        // child view for the same title.
        return waitFor(() -> {
            View row = rowNow(root, title);
            return row != null && texts(row.findViewById(id)).contains(text);
        });
    }

    /** The TextView under view that shows this text (null if none does). */
    private static View withText(View view, String text) {
        // Depth-first; the first TextView whose whole text equals text wins, and partial matches
        // are ignored.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps a view and returns the intent that tap started.
     */
    private static Intent tap(Activity from, View view) {
        // Drains activities started earlier so that nextStarted returns the one this tap starts.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        view.performClick();
        return nextStarted(from);
    }

    /**
     * Number of likes the server stores on an article; an article without a likes array counts as
     * 0.
     */
    private static int likes(String id) {
        JsonObject article = server.state().article(id);
        return article.has("likes") ? article.getAsJsonArray("likes").size() : 0;
    }

    /**
     * The stored circle post with this id, or null; ids are compared as strings.
     */
    private static JsonObject post(String id) {
        for (JsonObject p : server.state().circlePosts()) {
            if (id.equals(p.get("id").getAsString())) return p;
        }
        return null;
    }

    /**
     * The images field of the last post in the server's list, which the tests read right after
     * publishing. It is one string, comma-separated when it holds several files.
     */
    private static String lastPostImages() {
        List<JsonObject> posts = server.state().circlePosts();
        return posts.get(posts.size() - 1).get("images").getAsString();
    }

    /**
     * Like likes(), but for a circle post; the post must exist, or p.has throws a
     * NullPointerException.
     */
    private static int postLikes(String id) {
        JsonObject p = post(id);
        return p.has("likes") ? p.getAsJsonArray("likes").size() : 0;
    }

    /** A passed post of the region by another driver, the sample data's Second Driver (id 2). */
    private static void seedPost(String post) {
        server.state().addCirclePost(json(post));
    }

    /** The county circle, opened from Discover. */
    private static Activity openCircle() throws Exception {
        Activity find = openFind();
        // tvFind2 is the Discover tab that opens the county circle.
        return start(tap(find, find.findViewById(R.id.tvFind2)));
    }

    /** Taps the grid's add tile and answers the system picker with these files. */
    private static void pick(Activity publish, File... files) {
        // Drains older starts so that the picker read below is the one this tap opens.
        while (shadowOf(publish).getNextStartedActivity() != null) {
        }
        // Position 0 is the add tile only while nothing has been picked; the callers call pick
        // once, on an empty grid.
        frame(publish.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent answer = new Intent();
        // The first file creates the ClipData and the rest are added as items, so the publish
        // screen reads several picks from one result.
        answer.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) answer.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        // Delivered as the result of the picker request, the same way the system picker would
        // answer.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, answer);
    }

    private static File file(String name) throws Exception {
        // Each file gets its own temporary directory, so the name stays exactly as given, as in
        // quay.jpg.
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        // A few bytes of text are enough content for the upload to carry.
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Publishes the text with what was picked; the post's row once the circle lists it. */
    private static View publishAndList(Activity circle, Activity publish, String text) {
        ((EditText) publish.findViewById(R.id.etPublish)).setText(text);
        // The publish screen finishes only once the server accepts the post, so waiting on
        // isFinishing waits for the upload.
        click(publish, R.id.butPublish);
        assertTrue(waitFor(publish::isFinishing));
        // The circle gets the publish screen's result code so that it reloads its list; the intent
        // names the publish class so the result can be matched to the circle's request.
        shadowOf(circle).receiveResult(new Intent(circle, publish.getClass()), shadowOf(publish).getResultCode(), null);
        return row(circle.getWindow().getDecorView(), text);
    }

    @Test
    public void headlineCommentShowsUnderItAndALikeCountsOnce() throws Exception {
        // A headline in region 1 with no likes or comments yet.
        server.state().addArticle(json("{'id':'41','kind':'headline','aid':'1','type':'1','name':'Bridge reopens','create_time':1714600000,'look':0}"));
        Activity find = openFind();
        // tvFind0 opens the headlines list.
        Activity headlines = start(tap(find, find.findViewById(R.id.tvFind0)));
        View item = row(headlines.getWindow().getDecorView(), "Bridge reopens");
        assertNotNull(item);
        Activity detail = start(tap(headlines, item));

        ((EditText) detail.findViewById(R.id.etFindComment)).setText("Good news");
        click(detail, R.id.tvFindComment);
        assertNotNull(row(detail.getWindow().getDecorView(), "Good news"));
        // The comment count is read from the detail view and expected to read 1 after the first
        // comment.
        assertTrue(waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tvFindCommentNum)).getText().toString())));

        // A second tap takes the like back: the stored count goes 0 to 1 and then back to 0, never
        // to 2.
        click(detail, R.id.ivFindZan);
        assertTrue(waitFor(() -> likes("41") == 1));
        click(detail, R.id.ivFindZan);
        assertTrue(waitFor(() -> likes("41") == 0));
    }

    @Test
    public void scenicSpotCommentAndLikeCountAndItsCommentsOpenInTheSecondDetailScreen() throws Exception {
        // The spot comes with one comment by another driver, which the second detail screen has to
        // list next to the new one.
        server.state().addArticle(json("{'id':'7','kind':'attraction','aid':'1','name':'Old Town Gate','create_time':1714600000,'look':0,"
                + "'comments':[{'name':'Second Driver','content':'Go at dusk','createtime':1714600000}]}"));
        Activity find = openFind();
        // tvFind1 opens the scenic spots list.
        Activity spots = start(tap(find, find.findViewById(R.id.tvFind1)));
        Activity detail = start(tap(spots, row(spots.getWindow().getDecorView(), "Old Town Gate")));
        ((EditText) detail.findViewById(R.id.etFindComment)).setText("Worth the walk");
        click(detail, R.id.tvFindComment);
        assertNotNull(row(detail.getWindow().getDecorView(), "Worth the walk"));
        click(detail, R.id.ivFindZan);
        assertTrue(waitFor(() -> likes("7") == 1));

        // flPingLun on the spot detail opens FindDetailActivity2, the full comment list.
        Intent second = tap(detail, detail.findViewById(R.id.flPingLun));
        assertEquals(FindDetailActivity2.class.getName(), second.getComponent().getClassName());
        View comments = start(second).getWindow().getDecorView();
        assertNotNull(row(comments, "Go at dusk"));
        assertNotNull(row(comments, "Worth the walk"));
        // The spot's name is looked for anywhere on the second screen, not in a row.
        assertNotNull(withText(comments, "Old Town Gate"));
    }

    @Test
    public void publishedPostIsListedAndADeletedOneIsGone() throws Exception {
        Activity find = openFind();
        Activity circle = start(tap(find, find.findViewById(R.id.tvFind2)));
        // base_tv_right on the circle's title bar opens the publish screen.
        Activity publish = start(tap(circle, circle.findViewById(R.id.base_tv_right)));
        click(publish, R.id.butPublish);
        // With no text and no pictures, the tap leaves the publish screen open.
        assertFalse("an empty post is refused", publish.isFinishing());

        ((EditText) publish.findViewById(R.id.etPublish)).setText("Snow on the pass");
        click(publish, R.id.butPublish);
        assertTrue(waitFor(publish::isFinishing));
        // The publish screen finishes with result code 6, and the test hands that same code back
        // to the circle.
        assertEquals(6, shadowOf(publish).getResultCode());
        shadowOf(circle).receiveResult(new Intent(circle, publish.getClass()), 6, null);
        assertNotNull(row(circle.getWindow().getDecorView(), "Snow on the pass"));

        // tvXianQMy opens the driver's own posts, where each row has a delete action.
        Activity mine = start(tap(circle, circle.findViewById(R.id.tvXianQMy)));
        View post = row(mine.getWindow().getDecorView(), "Snow on the pass");
        post.findViewById(R.id.text_delete).performClick();
        // Deleting asks first; the post is removed only after the dialog's confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        // Checks the server side: no stored post keeps this name. Posts without a name field are
        // skipped, not counted as a match.
        assertTrue(waitFor(() -> server.state().circlePosts().stream().noneMatch(p -> "Snow on the pass".equals((p.has("name") ? p.get("name").getAsString() : null)))));
        assertTrue(gone(mine.getWindow().getDecorView(), "Snow on the pass"));
    }

    /** A tab of Discover names the screen it opens, as that screen's title does. */
    private static View tab(Activity find, int tab) throws Exception {
        // Opens the screen behind the tab and checks that its title bar repeats the tab's label;
        // returns that screen's root view.
        Activity opened = start(tap(find, find.findViewById(tab)));
        assertEquals(((TextView) find.findViewById(tab)).getText().toString(), ((TextView) opened.findViewById(R.id.base_tv_title)).getText().toString());
        return opened.getWindow().getDecorView();
    }

    @Test
    public void aLikeFromAListRowCountsOnce() throws Exception {
        // A headline, a scenic spot and a circle post, one for each list whose row like is tested
        // below.
        server.state().addArticle(json("{'id':'43','kind':'headline','aid':'1','type':'1','name':'Ferry times change','create_time':1714600000,'look':0}"));
        server.state().addArticle(json("{'id':'9','kind':'attraction','aid':'1','name':'Salt Marsh','create_time':1714600000,'look':0}"));
        seedPost("{'id':'101','driver_id':2,'aid':'1','name':'Harbor fog','type':1,'create_time':1714600000}");
        Activity find = openFind();
        View headlines = tab(find, R.id.tvFind0);
        // The like control on a row is its own view, linItemFindZan, not the whole row, which
        // would open the detail.
        row(headlines, "Ferry times change").findViewById(R.id.linItemFindZan).performClick();
        assertTrue(waitFor(() -> likes("43") == 1));
        // The row's count has to follow the server, going from 0 to 1 and back to 0.
        assertTrue(shows(headlines, "Ferry times change", R.id.tvItemFindZan, "1"));
        row(headlines, "Ferry times change").findViewById(R.id.linItemFindZan).performClick();
        assertTrue(waitFor(() -> likes("43") == 0));
        assertTrue(shows(headlines, "Ferry times change", R.id.tvItemFindZan, "0"));

        View spots = tab(find, R.id.tvFind1);
        row(spots, "Salt Marsh").findViewById(R.id.linItemFindZan).performClick();
        assertTrue(waitFor(() -> likes("9") == 1));
        assertTrue(shows(spots, "Salt Marsh", R.id.tvItemFindZan, "1"));

        View circle = tab(find, R.id.tvFind2);
        row(circle, "Harbor fog").findViewById(R.id.ivItemXianQZan).performClick();
        assertTrue(waitFor(() -> postLikes("101") == 1));
        assertTrue(shows(circle, "Harbor fog", R.id.dz_num, "1"));
        // Once liked, the row's etvItemCircleTitle view also shows the signed-in driver's name,
        // Sample Driver.
        assertTrue(shows(circle, "Harbor fog", R.id.etvItemCircleTitle, "Sample Driver"));
        row(circle, "Harbor fog").findViewById(R.id.ivItemXianQZan).performClick();
        assertTrue(waitFor(() -> postLikes("101") == 0));
        // After the like is taken back, a circle row hides its count view instead of showing 0,
        // unlike the headline row above.
        assertTrue(waitFor(() -> rowNow(circle, "Harbor fog").findViewById(R.id.dz_num).getVisibility() == View.GONE));
    }

    @Test
    public void circleCommentAndReplyShowUnderThePost() throws Exception {
        seedPost("{'id':'102','driver_id':2,'aid':'1','name':'Pass closed','type':1,'create_time':1714600000,"
                + "'comments':[{'uid':2,'user':2,'name':'Second Driver','content':'Ice on the road'}]}");
        Activity circle = openCircle();
        View root = circle.getWindow().getDecorView();
        // The comment icon on the post opens the shared comment bar at the bottom of the circle
        // screen.
        row(root, "Pass closed").findViewById(R.id.ivItemXianQComment).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) circle.findViewById(R.id.et_comment)).setText("Take the coast road");
        circle.findViewById(R.id.tv_send_comment).performClick();
        // A comment line shows as name:content, here the signed-in driver's name followed by the
        // text.
        assertNotNull(row(root, "Sample Driver:Take the coast road"));
        assertEquals(View.GONE, circle.findViewById(R.id.ll_comment).getVisibility());

        // tapping another driver's comment answers him
        withText(row(root, "Pass closed"), "Second Driver:Ice on the road").performClick();
        EditText comment = circle.findViewById(R.id.et_comment);
        // The hint names the driver being answered, using the app's reply marker and a full-width
        // colon.
        assertEquals("回复Second Driver：", comment.getHint().toString());
        comment.setText("Thanks");
        circle.findViewById(R.id.tv_send_comment).performClick();
        // A reply shows as replier, reply marker, the driver answered, then :text.
        assertNotNull(row(root, "Sample Driver回复Second Driver:Thanks"));
        // Three stored comments: the seeded one, the new comment and the reply.
        assertEquals(3, post("102").getAsJsonArray("comments").size());
    }

    @Test
    public void picturesOfAPostAreUploadedListedAndOpenTheirViewers() throws Exception {
        Activity circle = openCircle();
        Activity publish = start(tap(circle, circle.findViewById(R.id.base_tv_right)));
        // Two pictures are picked in a single answer, so the grid lists them at positions 0 and 1.
        pick(publish, file("quay.jpg"), file("boats.jpg"));
        // Tapping the second picture opens the large-image screen with index 1.
        Intent big = tap(publish, frame(publish.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView);
        assertEquals(ImgBigActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("index", -1));

        View post = publishAndList(circle, publish, "Harbor lights");
        String[] images = lastPostImages().split(",");
        // The server keeps the upload paths in picked order, each ending in the file's own name.
        assertTrue(images[0].endsWith("/quay.jpg") && images[1].endsWith("/boats.jpg"));
        GridView grid = post.findViewById(R.id.nineGridView);
        assertEquals(2, grid.getAdapter().getCount());

        Intent preview = tap(circle, grid.getChildAt(1));
        assertEquals(PreviewImageAndVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview shows position over count: the second of two pictures reads 2/2.
        assertEquals("2/2", ((TextView) start(preview).findViewById(R.id.tvImgBig)).getText().toString());

        // The full-screen photo viewer pages the post's pictures from the one asked for.
        PhotoViewActivity.gotoPhotoVIew(circle, new ArrayList<>(Arrays.asList(images)), 1);
        // gotoPhotoVIew starts the viewer from the circle screen, so the intent is read from the
        // circle.
        ViewPager pager = start(shadowOf(circle).getNextStartedActivity()).findViewById(R.id.vpPhotoView);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the index passed, 1 here, out of the two pictures.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aVideoIsCompressedUploadedListedAndPlays() throws Exception {
        Activity circle = openCircle();
        Activity publish = start(tap(circle, circle.findViewById(R.id.base_tv_right)));
        File video = file("tide.mp4");
        // One video picked; it becomes position 0 of the grid.
        pick(publish, video);
        Intent play = tap(publish, frame(publish.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Before publishing, the player is given the picked file's local path.
        assertEquals(video.getPath(), play.getStringExtra("url"));
        assertNotNull(start(play).findViewById(R.id.jz_video));

        View post = publishAndList(circle, publish, "High tide");
        String image = lastPostImages();
        // The stored path is the uploaded file, renamed as VIDEO_, digits, _ and the original name
        // under /uploads/digits/, for example /uploads/12/VIDEO_1714600000_tide.mp4.
        assertTrue(image, image.matches("/uploads/\\d+/VIDEO_\\d+_tide\\.mp4"));
        GridView grid = post.findViewById(R.id.nineGridView);
        Activity viewer = start(tap(circle, grid.getChildAt(0)));
        // A post with one video opens the same preview screen, reading 1/1 and holding the video
        // player.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tvImgBig)).getText().toString());
        assertNotNull(viewer.findViewById(R.id.jz_video));
    }
}
