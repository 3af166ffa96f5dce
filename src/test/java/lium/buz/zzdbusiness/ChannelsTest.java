package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Switch;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelDetailActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelListFragment;
import lium.buz.zzdbusiness.quicktalk.ChannelMemberListActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelQRCodeActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelSettingListenActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelSettingMuteActivity;
import lium.buz.zzdbusiness.quicktalk.CreateChannelActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineDriverDetailActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineJoinListActivity;
import lium.buz.zzdbusiness.quicktalk.SearchChannelJoinActivity;
import lium.buz.zzdbusiness.quicktalk.SearchDriverInviteActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCReceiver;
import lium.buz.zzdbusiness.utils.AlarmManagerUtils;
import lium.buz.zzdbusiness.quicktalk.ChannelMainActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelRoomActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineDriverListActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineWaitingActivity;
import lium.buz.zzdbusiness.quicktalk.MineChannelListActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intercom channels: the module switch, the channels home, create, search, join and review, the room, members and invites, settings. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends ServerTest {
    private static final String TOKEN = "sample-token-driver-1";

    private static String post(String path, String... fields) throws Exception {
        return postAs(TOKEN, path, fields);
    }

    /** Posts a form to the stub server as the app does, and returns the answer. */
    private static String postAs(String token, String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/index.php/driver_api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    private static MainActivity openMain() {
        UserUtils.login(TOKEN);
        // Granted before the main screen starts: it signs into the intercom once these are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.throughSplash()).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static long uploads() {
        return server.state().calls().stream().filter(r -> r.path.endsWith("/site/upload_file")).count();
    }

    private static long switchCalls() {
        return server.state().calls().stream().filter(r -> r.path.endsWith("/site/module_switch")).count();
    }

    @Test
    public void createdChannelWaitsForReviewAndOnceApprovedIsListed() throws Exception {
        int shanDian = ModuleType.ShanDian.ordinal();
        server.state().setModuleSwitch(shanDian, 0, "closed");
        MainActivity main = openMain();
        long asked = switchCalls();
        click(main, R.id.tvMainDriver1_NEW);
        assertTrue(waitFor(() -> switchCalls() > asked));
        assertNull(shadowOf(main).getNextStartedActivity());

        server.state().setModuleSwitch(shanDian, 1, "");
        click(main, R.id.tvMainDriver1_NEW);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ChannelMainActivity.class.getName())));

        assertTrue(post("/Intercom/create_channel", "name", "Night Shift", "image", "a.png", "content", "drivers").contains("\"code\":100"));
        // A second channel is refused while the first waits for review.
        assertTrue(post("/Intercom/is_create").contains("\"code\":101"));
        ChannelMainActivity home = AppRun.start(next[0]);
        ChannelListFragment list = (ChannelListFragment) home.getSupportFragmentManager().getFragments().get(0);
        int shown = post("/Intercom/lists").split("\"p_number\"").length - 1;
        assertTrue(waitFor(() -> list.mDataList.size() == shown));
        assertTrue(list.mDataList.stream().noneMatch(c -> "Night Shift".equals(c.getName())));

        assertTrue(server.state().reviewChannel("Night Shift", 1));
        home = AppRun.start(next[0]);
        ChannelListFragment approved = (ChannelListFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> approved.mDataList.size() == shown + 1));
        assertEquals("Night Shift", approved.mDataList.get(shown).getName());
    }

    @Test
    public void joinRequestShowsInTheOwnersReviewListAndApprovalMakesAMember() throws Exception {
        server.state().addDriver(JsonParser.parseString("{\"id\":21,\"token\":\"join-token-21\",\"name\":\"Applicant\","
                + "\"headimg\":\"\",\"car_number\":\"B54321\"}").getAsJsonObject());
        post("/Intercom/create_channel", "name", "Join Test", "image", "a.png", "content", "x");
        server.state().reviewChannel("Join Test", 1);
        String answer = post("/Intercom/search", "name", "Join Test");
        int id = Integer.parseInt(answer.replaceAll(".*\"id\":(\\d+).*", "$1"));

        UserUtils.login("join-token-21");
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class,
                new Intent().putExtra("channel_id", id)).setup().get();
        ((EditText) detail.findViewById(R.id.etReason)).setText("night rides");
        click(detail, R.id.btnJoin);
        assertEquals(ExamineWaitingActivity.class.getName(), AppRun.nextStarted(detail).getComponent().getClassName());

        openMain();
        ChannelMainActivity home = Robolectric.buildActivity(ChannelMainActivity.class).setup().get();
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlMine).performClick();
        MineChannelListActivity mine = AppRun.start(AppRun.nextStarted(home));
        assertTrue(waitFor(() -> mine.findViewById(R.id.base_right_remind).getVisibility() == View.VISIBLE));
        click(mine, R.id.base_tv_right);
        ExamineDriverListActivity review = AppRun.start(AppRun.nextStarted(mine));
        RecyclerView rows = review.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tvAgree) != null));
        assertEquals("night rides", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReason)).getText().toString());
        assertEquals("Applicant - B54321", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tvAgree).performClick();
        assertTrue(waitFor(() -> "已通过".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString())));
        // Nothing waits any more, so the owner's red dot goes.
        assertTrue(post("/Intercom/my_channel").contains("\"red\":{\"type\":0}"));

        UserUtils.login("join-token-21");
        MineChannelListActivity member = Robolectric.buildActivity(MineChannelListActivity.class).setup().get();
        assertTrue(waitFor(() -> member.mDataList.stream().anyMatch(c -> "Join Test".equals(c.getName()))));
    }

    @Test
    public void enteringARoomTakesTheChannelOnlyForItsMembers() throws Exception {
        post("/Intercom/create_channel", "name", "Room Test", "image", "a.png", "content", "x");
        server.state().reviewChannel("Room Test", 1);
        String answer = post("/Intercom/search", "name", "Room Test");
        int id = Integer.parseInt(answer.replaceAll(".*\"id\":(\\d+).*", "$1"));
        int number = Integer.parseInt(answer.replaceAll(".*\"number\":\"(\\d+)\".*", "$1"));
        openMain();
        ChannelRoomActivity room = Robolectric.buildActivity(ChannelRoomActivity.class,
                new Intent().putExtra("channel_id", id).putExtra("p_number", number)).setup().get();
        assertTrue(waitFor(() -> TRTCManager.getInstance().getCurrentNumber() == number));

        // A channel the driver is not in can't be entered.
        ChannelRoomActivity other = Robolectric.buildActivity(ChannelRoomActivity.class,
                new Intent().putExtra("channel_id", 999).putExtra("p_number", 99999)).setup().get();
        waitFor(() -> server.state().calls().stream().filter(r -> r.path.endsWith("/Intercom/inChannel")).count() >= 2);
        assertEquals(number, TRTCManager.getInstance().getCurrentNumber());
    }

    /** A channel of the owner, approved; answers its id and number. */
    private static int[] channel(String ownerToken, String name) throws Exception {
        postAs(ownerToken, "/Intercom/create_channel", "name", name, "image", "a.png", "content", "x");
        server.state().reviewChannel(name, 1);
        String answer = post("/Intercom/search", "name", name);
        return new int[]{Integer.parseInt(answer.replaceAll(".*\"id\":(\\d+).*", "$1")),
                Integer.parseInt(answer.replaceAll(".*\"number\":\"(\\d+)\".*", "$1"))};
    }

    private static String addDriver(int id, String name) {
        server.state().addDriver(JsonParser.parseString("{\"id\":" + id + ",\"token\":\"t-" + id + "\",\"name\":\"" + name
                + "\",\"headimg\":\"\",\"car_number\":\"C" + id + "\"}").getAsJsonObject());
        return "t-" + id;
    }

    /** TRTCManager and the alarm utility keep the first test's application; bind them to this one. */
    private static void freshTrtc() throws Exception {
        for (String field : new String[]{"mInstance", "instance"}) {
            Field f = (field.equals("instance") ? AlarmManagerUtils.class : TRTCManager.class).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        TRTCManager.init(RuntimeEnvironment.getApplication());
        server.state().setModuleSwitch(ModuleType.ShanDian.ordinal(), 1, "");
    }

    private static void search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.etSearch);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The view of this id in the list's row at position, once the row shows data (not the empty view). */
    private static <T extends View> T row(Activity screen, int position, int id) {
        RecyclerView rows = screen.findViewById(R.id.recycler);
        waitFor(() -> {
            rows.scrollToPosition(position);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            return holder != null && holder.itemView.findViewById(id) != null;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps a row of the settings tab (the list tab has views of the same ids). */
    private static void settings(ChannelMainActivity home, int id) {
        click(home, R.id.mine_layout_view);
        home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(id).performClick();
    }

    @Test
    public void createdThroughItsScreenWithAnUploadedPictureTheChannelWaitsForReview() throws Exception {
        openMain();
        ChannelMainActivity home = Robolectric.buildActivity(ChannelMainActivity.class).setup().get();
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlCreate).performClick();
        CreateChannelActivity create = AppRun.start(AppRun.nextStarted(home));
        ((EditText) create.findViewById(R.id.etName)).setText("Screen Made");
        ((EditText) create.findViewById(R.id.etIntroduction)).setText("made on screen");
        click(create, R.id.btnCreate);
        assertEquals("请将以上内容填写完整！", ShadowToast.getTextOfLatestToast());

        long uploads = uploads();
        click(create, R.id.rlHeadImage);
        File photo = File.createTempFile("channel", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(create).getNextStartedActivity();
        // Once the upload has answered, creating goes on to the review screen.
        assertTrue(waitFor(() -> uploads() > uploads && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        click(create, R.id.btnCreate);
        assertEquals(ExamineWaitingActivity.class.getName(), AppRun.nextStarted(create).getComponent().getClassName());
        assertTrue(post("/Intercom/search", "name", "Screen Made").contains("[]"));
        assertTrue(server.state().reviewChannel("Screen Made", 1));
        assertTrue(post("/Intercom/search", "name", "Screen Made").matches(".*\"image\":\"/uploads/\\d+/" + photo.getName() + "\".*"));
    }

    @Test
    public void aRefusedJoinRequestFoundByNumberShowsInTheApplicantsList() throws Exception {
        int[] ch = channel(TOKEN, "Refuse Test");
        String applicant = addDriver(31, "Refused");
        UserUtils.login(applicant);
        SearchChannelJoinActivity find = Robolectric.buildActivity(SearchChannelJoinActivity.class).setup().get();
        assertTrue(waitFor(() -> find.findViewById(R.id.vRemind).getVisibility() == View.INVISIBLE));
        search(find, String.valueOf(ch[1]));
        row(find, 0, R.id.tvJoin).performClick();
        ChannelDetailActivity detail = AppRun.start(AppRun.nextStarted(find));
        ((EditText) detail.findViewById(R.id.etReason)).setText("let me in");
        click(detail, R.id.btnJoin);
        assertTrue(waitFor(detail::isFinishing));

        UserUtils.login(TOKEN);
        ExamineDriverListActivity review = Robolectric.buildActivity(ExamineDriverListActivity.class).setup().get();
        assertTrue(waitFor(() -> ((TextView) row(review, 0, R.id.tvReason)).getText().toString().equals("let me in")));
        ((View) row(review, 0, R.id.tvReason).getParent()).performClick();
        ExamineDriverDetailActivity one = AppRun.start(AppRun.nextStarted(review));
        assertTrue(waitFor(() -> "*申请频道：Refuse Test".equals(((TextView) one.findViewById(R.id.tvChannel)).getText().toString())));
        click(one, R.id.btnRefuse);
        assertTrue(waitFor(one::isFinishing));

        UserUtils.login(applicant);
        assertTrue(postAs(applicant, "/Intercom/pending_red_rdot").contains("\"type\":1"));
        SearchChannelJoinActivity again = Robolectric.buildActivity(SearchChannelJoinActivity.class).setup().get();
        click(again, R.id.rlExamine);
        ExamineJoinListActivity mine = AppRun.start(AppRun.nextStarted(again));
        assertTrue(waitFor(() -> "已拒绝".equals(((TextView) row(mine, 0, R.id.tvStatus)).getText().toString())));
        // Seen once, the answer no longer lights the dot; the refused driver may ask again.
        assertTrue(postAs(applicant, "/Intercom/pending_red_rdot").contains("\"type\":0"));
        assertTrue(postAs(applicant, "/Intercom/join_channel", "channel_id", "" + ch[0]).contains("\"code\":100"));
    }

    @Test
    public void anInvitedDriverIsAMemberUntilTheOwnerRemovesThem() throws Exception {
        int[] ch = channel(TOKEN, "Member Test");
        addDriver(41, "Invitee");
        openMain();
        ChannelRoomActivity room = Robolectric.buildActivity(ChannelRoomActivity.class,
                new Intent().putExtra("channel_id", ch[0]).putExtra("p_number", ch[1])).setup().get();
        click(room, R.id.tvInvite);
        SearchDriverInviteActivity invite = AppRun.start(AppRun.nextStarted(room));
        search(invite, "C41");
        row(invite, 0, R.id.tvJoin).performClick();
        assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));

        click(room, R.id.base_tv_right);
        ChannelMemberListActivity members = AppRun.start(AppRun.nextStarted(room));
        assertTrue(waitFor(() -> members.mDataList.size() == 2));
        assertEquals("Invitee", members.mDataList.get(1).getDriver_name());
        click(members, R.id.base_tv_right);
        row(members, 1, R.id.tvStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> members.mDataList.size() == 1));
        assertFalse(post("/Intercom/channel_user", "channel_id", "" + ch[0]).contains("Invitee"));
        // Only the owner removes, and never themself.
        assertTrue(postAs("t-41", "/Intercom/driver_del", "channel_id", "" + ch[0], "driver_id", "1").contains("\"code\":101"));
        assertTrue(post("/Intercom/driver_del", "channel_id", "" + ch[0], "driver_id", "1").contains("\"code\":101"));
    }

    @Test
    public void aMemberLeavesTheChannelFromItsRoomButItsOwnerCannot() throws Exception {
        String owner = addDriver(51, "Owner");
        int[] ch = channel(owner, "Exit Test");
        postAs(owner, "/Intercom/add_user", "channel_id", "" + ch[0], "driver_id", "1");
        openMain();
        ChannelRoomActivity room = Robolectric.buildActivity(ChannelRoomActivity.class,
                new Intent().putExtra("channel_id", ch[0]).putExtra("p_number", ch[1])).setup().get();
        click(room, R.id.tvExit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(room::isFinishing));
        assertFalse(post("/Intercom/my_channel").contains("Exit Test"));
        assertTrue(postAs(owner, "/Intercom/exit_channel", "channel_id", "" + ch[0]).contains("\"code\":101"));
    }

    @Test
    public void muteSettingsComeBackAndATimedMuteKeepsTheDriverOutOfTheRoomUntilItsAlarm() throws Exception {
        freshTrtc();
        int[] ch = channel(TOKEN, "Mute Test");
        Calendar from = Calendar.getInstance();
        from.add(Calendar.HOUR_OF_DAY, -1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.HOUR_OF_DAY, 1);
        String start = String.format("%02d:%02d", from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE));
        String end = String.format("%02d:%02d", to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE));
        post("/Intercom/listening_settings", "channel_id", "" + ch[0], "zt", "1");
        post("/Intercom/mute", "all", "2", "section", "1", "start_time", start, "end_time", end);
        post("/Intercom/in_channel", "type", "1");
        openMain();
        TRTCManager trtc = TRTCManager.getInstance();
        assertTrue(waitFor(() -> trtc.getChannelInfo() != null));
        assertTrue(trtc.isOpen() && trtc.isCurMute());
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TRTCManager.ACTION_MUTE_STOP, fires.getAction());
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 3600000) < 120000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(fires).stream()
                .anyMatch(r -> r instanceof TRTCReceiver));

        ChannelMainActivity home = Robolectric.buildActivity(ChannelMainActivity.class).setup().get();
        settings(home, R.id.rlTop);
        long muted = server.state().calls().stream().filter(r -> r.path.endsWith("/Intercom/mute")).count();
        ChannelSettingMuteActivity mute = AppRun.start(AppRun.nextStarted(home));
        // Opening the screen sends the stored settings once; that answer comes before the change.
        assertTrue(waitFor(() -> server.state().calls().stream().filter(r -> r.path.endsWith("/Intercom/mute")).count() > muted));
        assertEquals(start, ((TextView) mute.findViewById(R.id.tvOpenTime)).getText().toString());
        ((Switch) mute.findViewById(R.id.switchTime)).setChecked(false);
        assertTrue(waitFor(() -> !trtc.isCurMute()));
        String info = post("/driver/getDriverInfo");
        assertTrue(info.contains("\"section\":2") && info.contains("\"end_time\":\"" + end + "\""));
    }

    @Test
    public void theListenedChannelIsChosenInTheListenSettings() throws Exception {
        freshTrtc();
        if (!post("/Intercom/lists").contains("\"public\"")) {
            server.state().addChannel(JsonParser.parseString("{\"id\":900,\"p_number\":\"10900\",\"name\":\"Public\","
                    + "\"image\":\"\",\"content\":\"\",\"status\":1,\"public\":1}").getAsJsonObject());
        }
        int[] ch = channel(TOKEN, "Listen Test");
        post("/Intercom/in_channel", "type", "1");
        openMain();
        ChannelMainActivity home = Robolectric.buildActivity(ChannelMainActivity.class).setup().get();
        settings(home, R.id.rlListen);
        ChannelSettingListenActivity listen = AppRun.start(AppRun.nextStarted(home));
        assertTrue(waitFor(() -> listen.channelBeanList.stream().anyMatch(c -> "Listen Test".equals(c.getName()))));
        int at = listen.channelBeanList.indexOf(listen.channelBeanList.stream().filter(c -> "Listen Test".equals(c.getName())).findFirst().get());
        click(listen, R.id.base_tv_right);
        ((View) row(listen, at, R.id.tvName).getParent()).performClick();
        click(listen, R.id.base_tv_right);
        assertTrue(waitFor(() -> TRTCManager.getInstance().getChannelNumber() == ch[1]));
        assertTrue(waitFor(() -> listen.channelBeanList.stream().anyMatch(c -> "Listen Test".equals(c.getName()) && c.getZt() == 1)));
    }

    @Test
    public void aChannelsQrCodeCarriesItsIdThatTheScannerOpens() throws Exception {
        int[] ch = channel(TOKEN, "Code Test");
        openMain();
        ChannelRoomActivity room = Robolectric.buildActivity(ChannelRoomActivity.class,
                new Intent().putExtra("channel_id", ch[0]).putExtra("p_number", ch[1])).setup().get();
        click(room, R.id.tvQRCode);
        ChannelQRCodeActivity code = AppRun.start(AppRun.nextStarted(room));
        assertTrue(waitFor(() -> "Code Test（1人）".equals(((TextView) code.findViewById(R.id.tvName)).getText().toString())));
        assertTrue(post("/Intercom/qr_code", "channel_id", "" + ch[0]).contains("data:image/png;base64,"));
        click(code, R.id.tvSave);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChannelMainActivity home = Robolectric.buildActivity(ChannelMainActivity.class).setup().get();
        click(home, R.id.base_iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlSearch).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "" + ch[0]));
        Intent detail = AppRun.nextStarted(home);
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ch[0], detail.getIntExtra("channel_id", -1));
    }
}
