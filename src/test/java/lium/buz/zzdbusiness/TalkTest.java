package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralrarel.Constants;
import com.ralrarel.UserUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import lium.buz.zzdbusiness.bean.ModuleType;
import lium.buz.zzdbusiness.jingang.activity.FlashTalkActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.TalkActivity;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.start;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash talk: the friend list and its requests; team talk rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class TalkTest extends ServerTest {

    private static final String TOKEN = "sample-token-driver-1";

    private ServiceController<EaseMobService> service;

    /** The sample driver as an errand driver (type 4): the main screen shows its panel with flash talk and team talk (linPt). */
    @Before
    public void errandDriver() {
        server.state().setDriverField(TOKEN, "type", 4);
    }

    /** A test's talk screen, not destroyed, stays listening; with no room entered it ignores later pushes. */
    @After
    public void leaveNoRoomEntered() {
        App.currentGroupId = null;
        App.talkUserUUID = null;
        if (service != null) service.destroy();
        server.state().setDriverField(TOKEN, "type", 1);
    }

    /** The push service the app started, created as the system would. */
    private void pushService() {
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EaseMobService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(EaseMobService.class, started).create();
    }

    /** Taps the main screen's view once the driver sees it. */
    private static void tapShown(MainActivity main, int id) {
        assertTrue(waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown()));
        main.findViewById(id).performClick();
    }

    /** The flash talk screen, from the main screen's tvMainPt0. */
    private static FlashTalkActivity openFlashTalk(MainActivity main) throws Exception {
        tapShown(main, R.id.tvMainPt0);
        Intent next = nextStarted(main);
        assertEquals(FlashTalkActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    private static MainActivity openMain() throws Exception {
        UserUtils.login(TOKEN);
        return start(AppRun.throughSplash());
    }

    @Test
    public void friendRequestAgreedMakesBothFriends() throws Exception {
        MainActivity main = openMain();
        pushService();
        FlashTalkActivity flash = openFlashTalk(main);
        click(flash, R.id.tvFlashFriends);
        RecyclerView rows = flash.findViewById(R.id.recyclerView);
        // Driver 2's app asks; the platform's push (S 16) makes the open list load again.
        postAfterIndex("/driver_api/driver/addFriend", "token=sample-token-driver-2&friend_id=1");
        View row = row(rows, "Second Driver");
        assertEquals(View.VISIBLE, row.findViewById(R.id.firends_operation_layout).getVisibility());

        row.findViewById(R.id.firends_operation_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> server.state().friendStatus(1, 2) == 1));
        assertEquals(1, server.state().friendStatus(2, 1));
        // The list reloads: the row is now a friend's, with no answer buttons.
        assertTrue(waitFor(() -> names(rows).contains("Second Driver") && rows.getChildAt(names(rows).indexOf("Second Driver"))
                .findViewById(R.id.firends_operation_layout).getVisibility() == View.GONE));
        // Driver 2's app is in no intercom channel: his row looks offline, until it enters one and the list is opened again.
        assertEquals(View.VISIBLE, row(rows, "Second Driver").findViewById(R.id.user_head_mask).getVisibility());
        postAfterIndex("/driver_api/Intercom/inChannel", "token=sample-token-driver-2&channel_id=900&typein=1");
        click(flash, R.id.tvFlashFriends);
        RecyclerView again = flash.findViewById(R.id.recyclerView);
        assertTrue(again != rows);
        assertEquals(View.GONE, row(again, "Second Driver").findViewById(R.id.user_head_mask).getVisibility());
    }

    /** The names the friend list shows. */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView v = rows.getChildAt(i).findViewById(R.id.user_name);
            if (v != null) names.add(v.getText().toString());
        }
        return names;
    }

    /** The friend list's row showing this name, once it shows. */
    private static View row(RecyclerView rows, String name) {
        assertTrue(waitFor(() -> names(rows).contains(name)));
        return rows.getChildAt(names(rows).indexOf(name));
    }

    /** The screen the main screen starts on tapping the view, or null. */
    private static Intent tapped(MainActivity main, int id) {
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        click(main, id);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void teamTalkNeedsDutyFlashTalkTheIntercomAndFriendsAnswerRequests() throws Exception {
        for (int id = 3; id <= 4; id++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("token", "token-" + id);
            d.addProperty("aid", 1);
            d.addProperty("name", "Driver " + id);
            d.addProperty("car_number", "浙A0000" + id);
            server.state().addDriver(d);
            postAfterIndex("/driver_api/driver/addFriend", "token=token-" + id + "&friend_id=1");
        }
        postAfterIndex("/driver_api/driver/agreeFriendApply", "token=" + TOKEN + "&from_id=3&type=1");
        try {
            // An errand driver off duty: team talk answers with a toast and opens nothing.
            server.state().setDriverField(TOKEN, "business", 0);
            MainActivity main = openMain();
            assertTrue(waitFor(() -> main.findViewById(R.id.tvMainPt1) != null && main.findViewById(R.id.tvMainPt1).isShown()));
            assertEquals(null, tapped(main, R.id.tvMainPt1));
            assertEquals("出车后才可以使用该功能哦~", ShadowToast.getTextOfLatestToast());

            // A friend's panel shows the car number the server gives; a refused request leaves the list.
            FlashTalkActivity flash = openFlashTalk(main);
            click(flash, R.id.tvFlashFriends);
            RecyclerView rows = flash.findViewById(R.id.recyclerView);
            assertEquals(View.GONE, row(rows, "Driver 3").findViewById(R.id.firends_operation_layout).getVisibility());
            row(rows, "Driver 3").performClick();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.car_number) != null));
            assertEquals("浙A00003", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.car_number)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.firends_close).performClick();
            row(rows, "Driver 4").findViewById(R.id.firends_operation_refuse).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
            assertTrue(waitFor(() -> !names(rows).contains("Driver 4") && names(rows).contains("Driver 3")));
            assertEquals(0, server.state().friendStatus(1, 4));

            // A shop driver with the intercom closed: its flash talk button opens nothing.
            server.state().setDriverField(TOKEN, "type", 3);
            server.state().setModuleSwitch(ModuleType.ShanDian.ordinal(), 0, "closed");
            TRTCManager.getInstance().signOutHandler(); // as in a fresh start: no intercom signed in by earlier tests
            MainActivity shop = openMain();
            waitFor(() -> shop.findViewById(R.id.tvMainSc0) != null && shop.findViewById(R.id.tvMainSc0).isShown());
            assertEquals(null, tapped(shop, R.id.tvMainSc0));
        } finally {
            server.state().setDriverField(TOKEN, "business", 1);
            server.state().setModuleSwitch(ModuleType.ShanDian.ordinal(), 1, "");
        }
    }

    @Test
    public void aGroupOfTheListOpensItsTeamTalk() throws Exception {
        FlashTalkActivity flash = openFlashTalk(openMain());
        RecyclerView rows = flash.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.group_name) != null
                && "Team 1".equals(((TextView) rows.getChildAt(0).findViewById(R.id.group_name)).getText().toString())));
        rows.getChildAt(0).performClick();
        assertEquals(TalkActivity.class.getName(), nextStarted(flash).getComponent().getClassName());
    }

    @Test
    public void enteringTheTeamRoomListsTheDriverAndLeavingRemovesIt() throws Exception {
        // The room's entry and exit sounds play from raw resources.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = openMain();
        tapShown(main, R.id.tvMainPt1);
        Intent next = nextStarted(main);
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TalkActivity> screen = Robolectric.buildActivity(TalkActivity.class, next).setup();
        TalkActivity talk = screen.get();
        TextView inUser = talk.findViewById(R.id.tvTalkInUser);
        assertTrue(waitFor(() -> "当前在线人数：1".equals(inUser.getText().toString())));
        assertEquals(Collections.singletonList(1), server.state().inTalkRoom(1));

        talk.findViewById(R.id.base_iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(talk::isFinishing));
        assertEquals(Collections.emptyList(), server.state().inTalkRoom(1));
        // Once gone, the screen no longer hears the chat client.
        screen.pause().stop().destroy();
        assertFalse(ReflectionHelpers.<List<?>>getField(EMClient.getInstance().chatManager(), "listeners").contains(talk));
    }

    /** From the main screen into the team's room, the room listed; recording is allowed and prompts play. */
    private static TalkActivity openTalk() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openMain();
        tapShown(main, R.id.tvMainPt1);
        TalkActivity talk = start(nextStarted(main));
        assertTrue(waitFor(() -> ((TextView) talk.findViewById(R.id.tvTalkInUser)).getText().length() > 0));
        return talk;
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 500, 0));
    }

    /** How many times the talk screen has listed its room again. */
    private static long refreshes() {
        return server.state().calls().stream().filter(r -> r.path.endsWith("/driver/xinTalkRom")).count();
    }

    /** Posts a form to the server's path (after /index.php), as another driver's app would. */
    private static String postAfterIndex(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/index.php" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The group messages to group 1 (the sample data's "Team 1") that the push channel gives the client, in order. */
    private static List<JsonObject> groupMessages(String client) {
        List<JsonObject> found = new ArrayList<>();
        try {
            String answer = postAfterIndex("/push/poll", "client=" + client + "&after=0");
            for (JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("messages")) {
                if ("1".equals(e.getAsJsonObject().get("to").getAsString())) {
                    assertEquals("GroupChat", e.getAsJsonObject().get("chat_type").getAsString());
                    found.add(JsonParser.parseString(e.getAsJsonObject().get("body").getAsString()).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** A text message to the group, as the chat client hands it over. */
    private static EMMessage toGroup(String group, String body) {
        EMMessage message = EMMessage.createTxtSendMessage(body, group);
        message.setChatType(EMMessage.ChatType.GroupChat);
        return message;
    }

    @Test
    public void talkMessagesFromTheChatClientsThreadCountForTheirOwnGroupOnly() throws Exception {
        TalkActivity talk = openTalk();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Driver 2's turn in this room, then another group's turn, handed over on the chat client's thread.
        Throwable[] failed = new Throwable[1];
        Thread chat = new Thread(() -> {
            try {
                talk.onMessageReceived(Arrays.asList(toGroup("1", "{\"F\":\"driver2uuid\",\"Y\":\"T\",\"C\":\"{\\\"S\\\":\\\"19\\\"}\"}"),
                        toGroup("7", "{\"F\":\"otheruuid\",\"Y\":\"T\",\"C\":\"{\\\"S\\\":\\\"19\\\"}\"}")));
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        chat.start();
        chat.join();
        assertNull(failed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("driver2uuid", App.talkUserUUID);

        // Two clips in one batch: the later one takes the player over while the first still prepares (a device's player
        // refuses a call made in the wrong state).
        MediaPlayer player = ReflectionHelpers.getField(talk, "mediaPlayer");
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        talk.onMessageReceived(Arrays.asList(toGroup("1", "{\"Y\":\"GTALK_A\",\"C\":\"/uploads/9/a.aac\"}"),
                toGroup("1", "{\"Y\":\"GTALK_A\",\"C\":\"/uploads/9/b.aac\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    /** The recording made since the time (ms), or null. */
    private static File recordedSince(long time) {
        File[] files = new File(Constants.VOICE_CACHE_DIR).listFiles(f -> f.lastModified() >= time - 1000);
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void aSpokenClipReachesAnotherMemberOfTheGroup() throws Exception {
        TalkActivity talk = openTalk();
        View mic = talk.findViewById(R.id.btnAudio);
        long down = System.currentTimeMillis();
        touch(mic, MotionEvent.ACTION_DOWN);
        // The server grants the turn and recording starts; what the file holds stands for the microphone's sound.
        File[] clip = new File[1];
        assertTrue(waitFor(() -> (clip[0] = recordedSince(down)) != null));
        byte[] sound = {11, 22, 33, 44};
        Files.write(clip[0].toPath(), sound);
        waitFor(() -> System.currentTimeMillis() - down > 1500);
        touch(mic, MotionEvent.ACTION_UP);

        // Driver 2's app gets the turn's start from driver 1, then the clip's address; the server holds the sound there.
        List<JsonObject> got = new ArrayList<>();
        assertTrue(waitFor(() -> {
            got.clear();
            got.addAll(groupMessages("driver2-app"));
            return got.size() == 2;
        }));
        JsonObject start = got.get(0);
        assertEquals("T", start.get("Y").getAsString());
        assertEquals("driver1uuid", start.get("F").getAsString());
        assertEquals(19, JsonParser.parseString(start.get("C").getAsString()).getAsJsonObject().get("S").getAsInt());
        assertEquals("GTALK_A", got.get(1).get("Y").getAsString());
        assertArrayEquals(sound, server.state().upload(got.get(1).get("C").getAsString()));
    }

    @Test
    public void anotherMembersTurnReachesTheDriver() throws Exception {
        pushService();
        long refreshes = refreshes();
        TalkActivity talk = openTalk();
        TextView inUser = talk.findViewById(R.id.tvTalkInUser);
        // The platform tells the drivers of each entry (S 15) and the screen lists the room again, with a prompt sound that
        // plays out before a clip comes (the player passes over a clip that comes while it plays one): first the driver's
        // own entry, then driver 2's.
        assertTrue(waitFor(() -> refreshes() > refreshes));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        postAfterIndex("/driver_api/driver/inTalkRom", "token=sample-token-driver-2&aid=1");
        assertTrue(waitFor(() -> "当前在线人数：2".equals(inUser.getText().toString())));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Driver 2 takes the turn and tells the group: the driver can't take it meanwhile.
        postAfterIndex("/driver_api/driver/speak", "token=sample-token-driver-2&id=1&type=1");
        postAfterIndex("/push/send", "client=driver2-app&to=1&chat_type=GroupChat&body="
                + java.net.URLEncoder.encode("{\"F\":\"driver2uuid\",\"Y\":\"T\",\"C\":\"{\\\"S\\\":\\\"19\\\"}\"}", "UTF-8"));
        assertTrue(waitFor(() -> "driver2uuid".equals(App.talkUserUUID)));
        touch(talk.findViewById(R.id.btnAudio), MotionEvent.ACTION_DOWN);
        assertEquals("有人在说话，请等待", ShadowToast.getTextOfLatestToast());

        // Driver 2's clip of 1 s: once it has played and the turn is over, the driver may speak again.
        postAfterIndex("/driver_api/driver/speak", "token=sample-token-driver-2&id=1&type=2&time=1");
        postAfterIndex("/push/send", "client=driver2-app&to=1&chat_type=GroupChat&body="
                + java.net.URLEncoder.encode("{\"Y\":\"GTALK_A\",\"C\":\"/uploads/9/clip.aac\"}", "UTF-8"));
        // The clip arrives through the push channel and plays on the main looper's clock; the server ends the turn once
        // the clip's second has passed.
        long sent = System.currentTimeMillis();
        MediaPlayer player = ReflectionHelpers.getField(talk, "mediaPlayer");
        assertTrue(waitFor(() -> player.isPlaying() && System.currentTimeMillis() - sent > 1500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(waitFor(() -> "".equals(App.talkUserUUID)));

        // Driver 2 leaves: the room is listed again without it.
        postAfterIndex("/driver_api/driver/outTalkRom", "token=sample-token-driver-2&talk_id=1");
        assertTrue(waitFor(() -> "当前在线人数：1".equals(inUser.getText().toString())));
    }
}
