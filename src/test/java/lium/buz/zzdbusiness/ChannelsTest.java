/*
 * Each test drives the real screens under Robolectric against the stub server. It seeds data
 * either straight into server.state() or over HTTP through postAs, then checks lists, toasts,
 * dialogs and TRTCManager. The helpers build on each other: openMain signs in and passes the
 * splash, openChannels taps the intercom entry, open picks a quick-menu entry, and row waits for
 * list rows to bind. The server state lives on from test to test, so each test uses its own
 * channel names and driver ids and restores any driver fields it changes.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Scanner;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.bean.ChannelInfoBean;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelDetailActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelListFragment;
import lium.buz.zzdbusiness.quicktalk.ChannelMainActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelMemberListActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelQRCodeActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelRoomActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelSettingListenActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelSettingMuteActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelSettingMuteDialog;
import lium.buz.zzdbusiness.quicktalk.CreateChannelActivity;
import lium.buz.zzdbusiness.quicktalk.DriverInfoActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineDriverDetailActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineDriverListActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineJoinListActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineWaitingActivity;
import lium.buz.zzdbusiness.quicktalk.MineChannelListActivity;
import lium.buz.zzdbusiness.quicktalk.SearchChannelJoinActivity;
import lium.buz.zzdbusiness.quicktalk.SearchDriverInviteActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.AlarmManagerUtils;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intercom channels from the main screen: create and review, join by scan or search, the room, members and invites, settings. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends ServerTest {
    /**
     * The signed-in driver for most tests; drivers added by addDriver sign in as "t-" plus their
     * id instead.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /** Posts a form to the stub server as the driver with this token would (a test's seed). */
    private static String postAs(String token, String path, String... fields) throws Exception {
        // The token goes in unencoded and fields are read as name/value pairs, each value
        // URL-encoded. For example, fields "name", "a b" give "token=<token>&name=a+b".
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The path is appended to the driver API base of the stub server, such as
        // "/Intercom/search".
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/index.php/driver_api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes next() return the whole body as one token; an empty body makes
        // next() throw.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** A channel of the owner, approved by the platform; answers its id and number. */
    private static int[] channel(String ownerToken, String name) throws Exception {
        // The channel is approved straight in the server state, without the review screens the
        // first test goes through.
        postAs(ownerToken, "/Intercom/create_channel", "name", name, "image", "a.png", "content", "x");
        server.state().reviewChannel(name, 1);
        // The answer is read with regexes, not as JSON. The greedy leading ".*" matches the last
        // "id" and "number" in the text, and the number is taken from its quoted string.
        String answer = postAs(ownerToken, "/Intercom/search", "name", name);
        return new int[]{Integer.parseInt(answer.replaceAll(".*\"id\":(\\d+).*", "$1")),
                Integer.parseInt(answer.replaceAll(".*\"number\":\"(\\d+)\".*", "$1"))};
    }

    /**
     * The driver gets token "t-<id>", car number "C<id>" and the status and type values shown. For
     * example addDriver(41, "Invitee") returns "t-41", and the invite test searches for its car
     * "C41".
     */
    private static String addDriver(int id, String name) {
        server.state().addDriver(JsonParser.parseString("{\"id\":" + id + ",\"token\":\"t-" + id + "\",\"name\":\"" + name
                + "\",\"uuid\":\"u" + id + "\",\"status\":2,\"type\":1,\"headimg\":\"\",\"car_number\":\"C" + id + "\"}").getAsJsonObject());
        return "t-" + id;
    }

    /** The app started as the driver with this token, at its main screen. */
    private static MainActivity openMain(String token) throws Exception {
        // Signing in before the splash makes the splash route to the main screen.
        UserUtils.login(token);
        // The scanner of the channels' menu needs the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Started intents left over are drained, so nextStarted later returns only what this
        // test's taps start.
        MainActivity main = AppRun.start(AppRun.throughSplash());
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Taps the main screen's intercom entry and starts the channels home it opens. */
    private static ChannelMainActivity openChannels(MainActivity main) throws Exception {
        // The wait below pulls started intents one by one and skips any that are not the channels
        // home.
        click(main, R.id.tvMainDriver1_NEW);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ChannelMainActivity.class.getName())));
        return AppRun.start(next[0]);
    }

    /** Taps an entry of the channels home's quick menu and starts the screen it opens. */
    private static <T extends Activity> T open(ChannelMainActivity home, int id) throws Exception {
        // The top-right icon opens the quick menu as a dialog; the latest dialog is that menu.
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return AppRun.start(AppRun.nextStarted(home));
    }

    private static ChannelListFragment list(ChannelMainActivity home) {
        // The home's first fragment is the channel list tab; settings uses index 1 for the
        // settings tab.
        return (ChannelListFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** Waits for the channel's row in the home list, taps it and starts its room. */
    private static ChannelRoomActivity openRoom(ChannelMainActivity home, String name) throws Exception {
        ChannelListFragment list = list(home);
        // The list loads from the server in the background, so the row is looked for only once its
        // data has arrived.
        assertTrue(waitFor(() -> list.mDataList.stream().anyMatch(c -> name.equals(c.getName()))));
        int at = list.mDataList.indexOf(list.mDataList.stream().filter(c -> name.equals(c.getName())).findFirst().get());
        ((View) row(list.getView(), at, R.id.tvName).getParent()).performClick();
        return AppRun.start(AppRun.nextStarted(home));
    }

    /** TRTCManager and the alarm utility keep the first test's application; bind them to this one. */
    private static TRTCManager freshTrtc() throws Exception {
        // The static singletons TRTCManager.mInstance and AlarmManagerUtils.instance are cleared
        // by reflection before init. Without this they keep the application of the first test that
        // made them, and alarms and state would go there.
        for (String field : new String[]{"mInstance", "instance"}) {
            Field f = (field.equals("instance") ? AlarmManagerUtils.class : TRTCManager.class).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        TRTCManager.init(RuntimeEnvironment.getApplication());
        return TRTCManager.getInstance();
    }

    private static void search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.etSearch);
        field.setText(text);
        // Sends the keyboard's search action, as pressing search on the keyboard would, so the
        // screen's own editor listener runs the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends View> T row(Activity screen, int position, int id) {
        return row(screen.getWindow().getDecorView(), position, id);
    }

    /** The view of this id in the list's row at position, once the row shows data (not the empty view). */
    private static <T extends View> T row(View root, int position, int id) {
        // Scrolling inside the wait lets the RecyclerView bind a row that is off screen. Checking
        // for the id tells a data row apart from the empty view, which lacks it.
        RecyclerView rows = root.findViewById(R.id.recycler);
        waitFor(() -> {
            rows.scrollToPosition(position);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            return holder != null && holder.itemView.findViewById(id) != null;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps a row of the settings tab (the list tab has views of the same ids). */
    private static void settings(ChannelMainActivity home, int id) {
        // The settings tab is shown first so that its fragment has a view to look the row up in.
        click(home, R.id.mine_layout_view);
        home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(id).performClick();
    }

    /** Drags a wheel of the time dialog on by this many items, as a finger would. */
    private static void turn(View wheel, int items) {
        // One wheel item is taken as 2.4 times 16sp. At one pixel per sp the step is 38.4 px, so
        // turning 5 items drags from y 1000 up to 808.
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.4f;
        // The finger moves up (toward lower y), which advances the wheel by items steps.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 - items * step, 0));
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager).getNextScheduledAlarm();
    }

    private static long uploads() {
        // Counts the upload requests the stub recorded; the first test compares it before and
        // after picking a photo.
        return server.state().calls().stream().filter(r -> r.path.endsWith("/site/upload_file")).count();
    }

    @Test
    public void aChannelCreatedOnItsScreenWaitsForReviewAndOnceApprovedIsListed() throws Exception {
        // Module switches are keyed by the ordinal of the module; closed with message "closed",
        // the entry only shows that message as a toast.
        int shanDian = ModuleType.ShanDian.ordinal();
        server.state().setModuleSwitch(shanDian, 0, "closed");
        MainActivity main = openMain(TOKEN);
        click(main, R.id.tvMainDriver1_NEW);
        assertTrue(waitFor(() -> "closed".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The module is opened again so the rest of the test can enter the channels home.
        server.state().setModuleSwitch(shanDian, 1, "");

        ChannelMainActivity home = openChannels(main);
        CreateChannelActivity create = open(home, R.id.rlCreate);
        ((EditText) create.findViewById(R.id.etName)).setText("Screen Made");
        ((EditText) create.findViewById(R.id.etIntroduction)).setText("made on screen");
        click(create, R.id.btnCreate);
        // The name and introduction alone are refused with the fill-in toast, because no image has
        // been chosen yet.
        assertEquals("请将以上内容填写完整！", ShadowToast.getTextOfLatestToast());

        long uploads = uploads();
        click(create, R.id.rlHeadImage);
        File photo = File.createTempFile("channel", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The image picker was started for a result; it is answered with the file URI of a
        // three-byte temp file.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The picker also sits in the plain started-activity queue; taking it out keeps
        // nextStarted below from returning it.
        shadowOf(create).getNextStartedActivity();
        // Once the upload has answered, creating goes on to the review screen.
        assertTrue(waitFor(() -> uploads() > uploads && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Runs the upload's answer on the main thread before tapping create.
        shadowOf(Looper.getMainLooper()).idle();
        click(create, R.id.btnCreate);
        assertEquals(ExamineWaitingActivity.class.getName(), AppRun.nextStarted(create).getComponent().getClassName());

        // A second channel is refused while the first waits for review; the list doesn't show the waiting one.
        click(home, R.id.base_iv_right);
        // The menu is used directly rather than through open, because no screen should start this
        // time.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlCreate).performClick();
        assertTrue(waitFor(() -> "您创建的频道正在审核中".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Waiting for a non-empty list first keeps the absence check below from passing on a list
        // that hasn't loaded.
        assertTrue(waitFor(() -> !list(home).mDataList.isEmpty()));
        assertTrue(list(home).mDataList.stream().noneMatch(c -> "Screen Made".equals(c.getName())));

        // Approves the channel in the server state; a newly opened channels home then loads a
        // fresh list.
        assertTrue(server.state().reviewChannel("Screen Made", 1));
        ChannelListFragment approved = list(openChannels(main));
        // The stored image path is "/uploads/<digits>/" followed by the uploaded file's name.
        assertTrue(waitFor(() -> approved.mDataList.stream().anyMatch(c -> "Screen Made".equals(c.getName())
                && c.getImage().matches("/uploads/\\d+/" + photo.getName()))));

        // A refresh that the server refuses (the sign-in no longer holds) stops its spinner: the next pull refreshes.
        SmartRefreshLayout pull = approved.getView().findViewById(R.id.refresh);
        // The driver's token is swapped so the server refuses the refresh; settle lets that
        // request finish, and then the token is restored.
        server.state().setDriverField(TOKEN, "token", "expired");
        boolean pulled = pull.autoRefresh();
        settle();
        server.state().setDriverField("expired", "token", TOKEN);
        assertTrue(pulled);
        // A second autoRefresh returning true shows that the refused one ended its refreshing
        // state.
        assertTrue(pull.autoRefresh());
    }

    @Test
    public void aJoinRequestFromAScannedCodeShowsInTheOwnersReviewListAndOnceAgreedTheRoomOpens() throws Exception {
        // ch[0] is the channel id and ch[1] its number.
        int[] ch = channel(TOKEN, "Join Test");
        String applicant = addDriver(21, "Applicant");
        ChannelMainActivity home = openChannels(openMain(applicant));
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlSearch).performClick();
        // The scanner is started for a result; the plain queue is drained too, as in the first
        // test.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan answers with the channel id as its "codedContent", and the home then opens that
        // channel's detail.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "" + ch[0]));
        ChannelDetailActivity detail = AppRun.start(AppRun.nextStarted(home));
        assertTrue(waitFor(() -> "Join Test".equals(text(detail, R.id.tvName))));
        ((EditText) detail.findViewById(R.id.etReason)).setText("night rides");
        click(detail, R.id.btnJoin);
        assertEquals(ExamineWaitingActivity.class.getName(), AppRun.nextStarted(detail).getComponent().getClassName());
        // A later request of the same driver, to another channel of the owner, stands above it in the review list.
        postAs(applicant, "/Intercom/join_channel", "channel_id", "" + channel(TOKEN, "Join Later")[0], "reason", "later");

        MineChannelListActivity mine = open(openChannels(openMain(TOKEN)), R.id.rlMine);
        // The reminder dot beside the title button shows while join requests wait for the owner.
        assertTrue(waitFor(() -> mine.findViewById(R.id.base_right_remind).getVisibility() == View.VISIBLE));
        click(mine, R.id.base_tv_right);
        ExamineDriverListActivity review = AppRun.start(AppRun.nextStarted(mine));
        assertEquals("night rides", ((TextView) row(review, 1, R.id.tvReason)).getText().toString());
        // A review row shows the driver's name and car number joined by " - ".
        assertEquals("Applicant - C21", ((TextView) row(review, 1, R.id.tvName)).getText().toString());
        row(review, 1, R.id.tvAgree).performClick();
        assertTrue(waitFor(() -> "已通过".equals(((TextView) row(review, 1, R.id.tvStatus)).getText().toString())));

        // The new member finds the channel in their list and enters its room.
        openRoom(openChannels(openMain(applicant)), "Join Test");
        // Entering the room makes TRTCManager's current number that of the channel.
        assertTrue(waitFor(() -> TRTCManager.getInstance().getCurrentNumber() == ch[1]));
    }

    @Test
    public void aRefusedJoinRequestFoundByNumberShowsInTheApplicantsList() throws Exception {
        int[] ch = channel(TOKEN, "Refuse Test");
        String applicant = addDriver(31, "Refused");
        SearchChannelJoinActivity find = open(openChannels(openMain(applicant)), R.id.rlJoin);
        // Before any answer the applicant's dot is INVISIBLE, not GONE.
        assertTrue(waitFor(() -> find.findViewById(R.id.vRemind).getVisibility() == View.INVISIBLE));
        // The search here is by channel number, not by scan.
        search(find, String.valueOf(ch[1]));
        row(find, 0, R.id.tvJoin).performClick();
        ChannelDetailActivity detail = AppRun.start(AppRun.nextStarted(find));
        ((EditText) detail.findViewById(R.id.etReason)).setText("let me in");
        click(detail, R.id.btnJoin);
        // On this path the detail screen finishes after the request is sent.
        assertTrue(waitFor(detail::isFinishing));

        MineChannelListActivity mine = open(openChannels(openMain(TOKEN)), R.id.rlMine);
        click(mine, R.id.base_tv_right);
        ExamineDriverListActivity review = AppRun.start(AppRun.nextStarted(mine));
        // The newest request stands first, so this driver's request is row 0.
        assertTrue(waitFor(() -> ((TextView) row(review, 0, R.id.tvReason)).getText().toString().equals("let me in")));
        ((View) row(review, 0, R.id.tvReason).getParent()).performClick();
        ExamineDriverDetailActivity one = AppRun.start(AppRun.nextStarted(review));
        // The detail shows the channel name after a fixed label.
        assertTrue(waitFor(() -> "*申请频道：Refuse Test".equals(text(one, R.id.tvChannel))));
        click(one, R.id.btnRefuse);
        assertTrue(waitFor(one::isFinishing));

        // The answer lights the applicant's dot; their list shows it refused.
        SearchChannelJoinActivity again = open(openChannels(openMain(applicant)), R.id.rlJoin);
        // The owner's answer makes the applicant's dot visible.
        assertTrue(waitFor(() -> again.findViewById(R.id.vRemind).getVisibility() == View.VISIBLE));
        click(again, R.id.rlExamine);
        ExamineJoinListActivity answers = AppRun.start(AppRun.nextStarted(again));
        assertTrue(waitFor(() -> "已拒绝".equals(((TextView) row(answers, 0, R.id.tvStatus)).getText().toString())));
    }

    @Test
    public void anInvitedDriverIsAMemberUntilTheOwnerRemovesThem() throws Exception {
        int[] ch = channel(TOKEN, "Member Test");
        addDriver(41, "Invitee");
        ChannelRoomActivity room = openRoom(openChannels(openMain(TOKEN)), "Member Test");
        // The invite screen searches drivers by car number.
        click(room, R.id.tvInvite);
        SearchDriverInviteActivity invite = AppRun.start(AppRun.nextStarted(room));
        search(invite, "C41");
        row(invite, 0, R.id.tvJoin).performClick();
        assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));

        click(room, R.id.base_tv_right);
        ChannelMemberListActivity members = AppRun.start(AppRun.nextStarted(room));
        // Two members: the owner and the invitee.
        assertTrue(waitFor(() -> members.mDataList.size() == 2));
        assertEquals("Invitee", members.mDataList.get(1).getDriver_name());
        // The title button puts the list into edit mode, where tapping a row's status asks to
        // remove that member.
        click(members, R.id.base_tv_right);
        row(members, 1, R.id.tvStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        // The list shrinks on screen first; a reopened list then shows the server has dropped the
        // member too.
        assertTrue(waitFor(() -> members.mDataList.size() == 1));
        click(room, R.id.base_tv_right);
        ChannelMemberListActivity reopened = AppRun.start(AppRun.nextStarted(room));
        assertTrue(waitFor(() -> reopened.mDataList.size() == 1));
        assertFalse(reopened.mDataList.stream().anyMatch(m -> "Invitee".equals(m.getDriver_name())));

        // Members come ten a page: pulling up loads the rest.
        for (int id = 61; id <= 71; id++) {
            addDriver(id, "Member " + id);
            postAs(TOKEN, "/Intercom/add_user", "channel_id", "" + ch[0], "driver_id", "" + id);
        }
        click(room, R.id.base_tv_right);
        ChannelMemberListActivity all = AppRun.start(AppRun.nextStarted(room));
        assertTrue(waitFor(() -> all.mDataList.size() == 11));
        assertTrue(((SmartRefreshLayout) all.findViewById(R.id.refresh)).autoLoadMore());
        assertTrue(waitFor(() -> all.mDataList.size() == 12));
    }

    @Test
    public void aMemberLeavesTheChannelFromItsRoomButItsOwnerCannot() throws Exception {
        String owner = addDriver(51, "Owner");
        int[] ch = channel(owner, "Exit Test");
        // Driver 1 is added as a member, and the test then enters the room signed in with TOKEN.
        postAs(owner, "/Intercom/add_user", "channel_id", "" + ch[0], "driver_id", "1");
        ChannelMainActivity home = openChannels(openMain(TOKEN));
        ChannelRoomActivity room = openRoom(home, "Exit Test");
        click(room, R.id.tvExit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(room::isFinishing));
        // After leaving, the home list no longer holds the channel.
        assertTrue(waitFor(() -> list(home).mDataList.stream().noneMatch(c -> "Exit Test".equals(c.getName()))));

        ChannelRoomActivity own = openRoom(openChannels(openMain(owner)), "Exit Test");
        click(own, R.id.tvExit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> "群主不能退出频道".equals(ShadowToast.getTextOfLatestToast())));
        // The owner's room stays open after the refusal toast.
        assertFalse(own.isFinishing());
    }

    @Test
    public void aTimedMuteChosenOnTheMuteScreenComesBackAndItsAlarmUnmutes() throws Exception {
        TRTCManager trtc = freshTrtc();
        // The driver's channel settings as they stand are kept and put back in finally.
        JsonObject kept = server.state().driverByToken(TOKEN).getAsJsonObject("channel");
        TimeZone zone = TimeZone.getDefault();
        try {
            // As the sample data has it, whatever the other tests changed.
            JsonObject seed = kept.deepCopy();
            // The seed gives a mute window of 00:00 to 00:00, so the wheels start at hour 0, which
            // turn relies on.
            seed.addProperty("typein", 1);
            seed.addProperty("alll", 2);
            seed.addProperty("section", 2);
            seed.addProperty("start_time", "00:00");
            seed.addProperty("end_time", "00:00");
            server.state().setDriverField(TOKEN, "channel", seed);
            MainActivity main = openMain(TOKEN);
            // Waits for TRTCManager to load the channel info after startup.
            assertTrue(waitFor(() -> trtc.getChannelInfo() != null));
            ChannelMainActivity home = openChannels(main);
            settings(home, R.id.rlTop);
            ChannelSettingMuteActivity mute = AppRun.start(AppRun.nextStarted(home));
            click(mute, R.id.switchTime);
            assertTrue(waitFor(() -> "00:00".equals(text(mute, R.id.tvOpenTime))));

            // A window from the last hour to the next one.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // For hour 14 this gives 13:00 to 15:00; for hour 0 it gives 23:00 to 01:00, since
            // adding 23 before the modulo avoids a negative hour.
            String start = String.format("%02d:00", (hour + 23) % 24);
            String end = String.format("%02d:00", (hour + 1) % 24);
            click(mute, R.id.rlOpenTime);
            View dialog = mute.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ChannelSettingMuteDialog).findFirst().get().getView();
            // With the wheels at hour 0, turning by the hour value lands on that hour.
            turn(dialog.findViewById(R.id.wheel_hour_start), (hour + 23) % 24);
            turn(dialog.findViewById(R.id.wheel_hour_stop), (hour + 1) % 24);
            dialog.findViewById(R.id.tvConfirm).performClick();
            assertTrue(waitFor(() -> start.equals(text(mute, R.id.tvOpenTime))));

            // Started again, the app reads them back from the server and keeps the driver out of the room until the window ends.
            ChannelInfoBean before = trtc.getChannelInfo();
            ChannelMainActivity again = openChannels(openMain(TOKEN));
            // A new ChannelInfoBean object shows the settings were read again from the server, not
            // kept from before.
            assertTrue(waitFor(() -> trtc.getChannelInfo() != before));
            settings(again, R.id.rlTop);
            ChannelSettingMuteActivity reopened = AppRun.start(AppRun.nextStarted(again));
            assertEquals(start, text(reopened, R.id.tvOpenTime));
            assertEquals(end, text(reopened, R.id.tvCloseTime));
            assertTrue(((Switch) reopened.findViewById(R.id.switchTime)).isChecked());
            // The current hour lies inside the saved window, so the driver is muted.
            assertTrue(trtc.isCurMute());
            ShadowAlarmManager.ScheduledAlarm alarm = alarm();
            assertEquals(TRTCManager.ACTION_MUTE_STOP, shadowOf(alarm.operation).getSavedIntent().getAction());
            // The end is the next full hour, at most 60 minutes ahead; 3660000 ms allows one more
            // minute.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + 3660000);

            // Two hours on (the wall clock the window is read against), the alarm fires: TRTCReceiver lets the driver
            // back in and sets the next alarm for the window's start.
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 2 * 3600000, "later"));
            // Fires the alarm's PendingIntent as the system would.
            alarm.operation.send();
            assertTrue(waitFor(() -> TRTCManager.ACTION_MUTE_START.equals(shadowOf(alarm().operation).getSavedIntent().getAction())));
            assertFalse(trtc.isCurMute());
        } finally {
            // Restores the zone and the seed so later tests see the data they expect.
            TimeZone.setDefault(zone);
            server.state().setDriverField(TOKEN, "channel", kept);
        }
    }

    @Test
    public void theSettingsTabShowsTheDriverChoosesTheListenedChannelMutesAllAndClosesTheIntercom() throws Exception {
        TRTCManager trtc = freshTrtc();
        int[] ch = channel(TOKEN, "Listen Test");
        MainActivity main = openMain(TOKEN);
        assertTrue(waitFor(() -> trtc.getChannelInfo() != null));
        ChannelMainActivity home = openChannels(main);
        settings(home, R.id.rlInfo);
        DriverInfoActivity info = AppRun.start(AppRun.nextStarted(home));
        JsonObject driver = server.state().driverByToken(TOKEN);
        // The info screen shows the server's name and car number for the driver.
        assertEquals(driver.get("name").getAsString(), text(info, R.id.tvName));
        assertEquals(driver.get("car_number").getAsString(), text(info, R.id.tvNumber));

        settings(home, R.id.rlListen);
        ChannelSettingListenActivity listen = AppRun.start(AppRun.nextStarted(home));
        assertTrue(waitFor(() -> listen.channelBeanList.stream().anyMatch(c -> "Listen Test".equals(c.getName()))));
        int at = listen.channelBeanList.indexOf(listen.channelBeanList.stream().filter(c -> "Listen Test".equals(c.getName())).findFirst().get());
        // The title button is tapped before and after choosing the row; the channel number then
        // changes to the chosen one.
        click(listen, R.id.base_tv_right);
        ((View) row(listen, at, R.id.tvName).getParent()).performClick();
        click(listen, R.id.base_tv_right);
        assertTrue(waitFor(() -> trtc.getChannelNumber() == ch[1]));
        // In the listen list, zt 1 marks the channel being listened to.
        assertTrue(waitFor(() -> listen.channelBeanList.stream().anyMatch(c -> "Listen Test".equals(c.getName()) && c.getZt() == 1)));

        // The quick menu's switch mutes every channel: the list shows its banner until it is switched off.
        View banner = list(home).getView().findViewById(R.id.rlTop);
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.switchMute).performClick();
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE && trtc.isCurMute()));
        click(home, R.id.base_iv_right);
        // The reopened menu shows the switch still checked, so one tap turns the mute off.
        Switch muteAll = ShadowDialog.getLatestDialog().findViewById(R.id.switchMute);
        assertTrue(muteAll.isChecked());
        muteAll.performClick();
        assertTrue(waitFor(() -> banner.getVisibility() == View.GONE && !trtc.isCurMute()));

        // Closing the intercom leaves the channels home.
        settings(home, R.id.tvClose);
        // Closing the intercom both finishes the home and leaves TRTCManager not open.
        assertTrue(waitFor(() -> home.isFinishing() && !trtc.isOpen()));
    }

    @Test
    public void aChannelsQrCodeShowsItsNameAndIsSaved() throws Exception {
        channel(TOKEN, "Code Test");
        ChannelRoomActivity room = openRoom(openChannels(openMain(TOKEN)), "Code Test");
        click(room, R.id.tvQRCode);
        ChannelQRCodeActivity code = AppRun.start(AppRun.nextStarted(room));
        // The name is followed by the member count in parentheses; the owner alone makes 1.
        assertTrue(waitFor(() -> "Code Test（1人）".equals(text(code, R.id.tvName))));
        click(code, R.id.tvSave);
        // The toast is checked with no wait, so saving shows it during the click.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
