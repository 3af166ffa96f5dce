package lium.buz.zzdbusiness;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelDetailActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelListFragment;
import lium.buz.zzdbusiness.quicktalk.ChannelMainActivity;
import lium.buz.zzdbusiness.quicktalk.ChannelRoomActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineDriverListActivity;
import lium.buz.zzdbusiness.quicktalk.ExamineWaitingActivity;
import lium.buz.zzdbusiness.quicktalk.MineChannelListActivity;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intercom channels: the module switch, the channels home, creating and reviewing a channel, the room. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends ServerTest {
    private static final String TOKEN = "sample-token-driver-1";

    /** Posts a form to the stub server as the app does, and returns the answer. */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("token=" + TOKEN);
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.throughSplash()).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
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
        assertTrue(waitFor(() -> server.state().calls().stream().anyMatch(r -> r.path.endsWith("/Intercom/lists"))));
        assertEquals(0, list.mDataList.size());

        assertTrue(server.state().reviewChannel("Night Shift", 1));
        home = AppRun.start(next[0]);
        ChannelListFragment approved = (ChannelListFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> approved.mDataList.size() == 1));
        assertEquals("Night Shift", approved.mDataList.get(0).getName());
        RecyclerView recycler = home.findViewById(R.id.recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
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
}
