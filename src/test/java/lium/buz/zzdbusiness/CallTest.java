/*
 * Robolectric tests of the driver's voice calls. Each test signs in a sample driver and adds a
 * taken taxi order to the stub server's live state. It then opens the call screen from the order's
 * chat, from the call broadcast, or directly from a call cache set on App. A Passenger object
 * plays the other side with its own signalling client and peer connection in the room server, so
 * signalling and ICE really take place. Checks read back the room's clients, the push messages the
 * app sent to the stub, the screen's texts and its toasts, always through waitFor because answers
 * come on other threads. Every screen opened is destroyed after each test, which also ends the
 * call service before the next test.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import lium.buz.voicelib.web_rtc.RoomConnectionParameters;
import lium.buz.voicelib.web_rtc.SignalingEvents;
import lium.buz.voicelib.web_rtc.SignalingParameters;
import lium.buz.voicelib.web_rtc.WebSocketRTCClient;
import lium.buz.zzdbusiness.jingang.activity.CallAudioActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.chat.bean.CallParameterBean;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;
import lium.buz.zzdbusiness.jingang.service.VoiceCallReceiver;
import lium.buz.zzdbusiness.jingang.service.VoiceFloatingService;
import lium.buz.zzdbusiness.jingang.view.LoadingDialog;
import stubserver.RoomServer;
import okhttp3.Dispatcher;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Voice calls with the passenger (CallAudioActivity, VoiceCallService) against the stub and room servers. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends ServerTest {
    /**
     * Signed in before every test; the sample driver the orders below name as driver 1.
     */
    private static final String TOKEN = "sample-token-driver-1";
    /**
     * Written both on each order and on the call cache.
     */
    private static final String PHONE = "13800001234";
    /**
     * One room server for the whole class; clients(room) lists who is in a room.
     */
    private static RoomServer rooms;
    /**
     * Counts orders made in this JVM. order() bumps it, while chat() and passengerSends rebuild
     * "CALL" + orders from it, so both refer to the last order made.
     */
    private static int orders;
    /**
     * The controllers are kept so endScreens can take each screen through the rest of its
     * lifecycle.
     */
    private final List<ActivityController<CallAudioActivity>> screens = new ArrayList<>();

    @BeforeClass
    public static void startRooms() throws Exception {
        rooms = RoomServer.start(0);
        // Set before any test builds a call screen.
        System.setProperty("rtc.base", rooms.url());
        // bindService creates and binds the app's own service, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopRooms() throws Exception {
        // System properties are JVM-wide, so clearing this keeps real service binding from
        // reaching test classes run later.
        System.clearProperty("robolectric.bindRealServices");
        rooms.stop();
    }

    @Before
    public void signIn() {
        // Runs before each test, so each one starts signed in.
        UserUtils.login(TOKEN);
        Application app = RuntimeEnvironment.getApplication();
        // Calls record audio, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // the ringtone plays in Robolectric's player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Ends the call screens as the system does once they finish, which unbinds and ends the call service. */
    @After
    public void endScreens() {
        // Pause, stop, destroy, in the system's order; destroying the screen unbinds it from the
        // call service.
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
        // Runs the unbind and teardown work posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The call screen of a call the app keeps (see callCache). */
    private CallAudioActivity open(String room, boolean initiator) {
        callCache(room, initiator);
        return open(new Intent(App.getInstance(), CallAudioActivity.class));
    }

    private CallAudioActivity open(Intent intent) {
        // setup() runs the screen to resumed; its controller is kept for endScreens.
        ActivityController<CallAudioActivity> screen = Robolectric.buildActivity(CallAudioActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A taxi order of the sample driver, taken (status 3); returns its id, which is also the call's room. */
    private static String order() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 900 + ++orders);
        o.addProperty("order_id", "CALL" + orders);
        o.addProperty("type", 1);
        o.addProperty("status", 3);
        o.addProperty("driver_id", 1);
        o.addProperty("uid", 7);
        o.addProperty("place_phone", PHONE);
        // Goes into the stub's live state, so the app's next requests already see the order.
        server.state().addOrder(o);
        // The id as a string, for example "901", also names the call's room.
        return String.valueOf(900 + orders);
    }

    /** The app's cache of the call. */
    private static void callCache(String room, boolean initiator) {
        CallParameterBean bean = new CallParameterBean();
        bean.setOrderId(room);
        bean.setRoomId(room);
        bean.setPassengerPhone(PHONE);
        // true means the driver placed the call, false that the passenger did.
        bean.setInitiator(initiator);
        App.getInstance().setCallCache(bean);
    }

    /** Taps Call in the chat's menu; returns the screen it starts. */
    private static Intent tapCall(ChatActivity chat) {
        // Opens the chat's menu. The next line takes the latest popup window, so the menu has to
        // be the last popup shown.
        chat.getIvRight().performClick();
        shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_voice_call).performClick();
        // Null when the chat starts no screen within 10 s.
        return AppRun.nextStarted(chat);
    }

    private static String text(CallAudioActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    /** The call messages the app sent to the order's passenger (status, message, duration), in order. */
    private static String callMessages(String room) {
        StringBuilder s = new StringBuilder();
        for (StubServer.Request r : server.state().calls()) {
            // Keeps only push_and_insert requests of type "60" whose id is this room, in the order
            // the stub received them.
            if (r.path.endsWith("/site/push_and_insert") && "60".equals(r.get("type")) && room.equals(r.get("id"))) {
                // push_content carries a JSON object. Each match adds status, message and
                // duration, for example "3 <message> 0;", so tests can check the start or end of
                // the sequence.
                JsonObject p = JsonParser.parseString(r.get("push_content")).getAsJsonObject();
                s.append(p.get("voiceCallStatus").getAsInt()).append(' ').append(p.get("voiceCallMessage").getAsString())
                        .append(' ').append(p.get("voiceCallDuration").getAsInt()).append(';');
            }
        }
        return s.toString();
    }

    private static boolean requestsDone() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Zero also holds before any request is queued, so callers check it only after something
        // has started loading.
        return http.runningCallsCount() + http.queuedCallsCount() == 0;
    }

    private static ChatActivity chat() throws Exception {
        // The chat opens on the last order made; "fride_id" is passed as it stands.
        ChatActivity chat = AppRun.start(new Intent(App.getInstance(), ChatActivity.class)
                .putExtra("order_id", "CALL" + orders).putExtra("fride_id", "0"));
        // Waits until the chat's loading requests have all ended.
        assertTrue(waitFor(CallTest::requestsDone));
        return chat;
    }

    /** The floating window (the windows' one plain TextView), or null. */
    private static TextView floatingWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view added to the window manager. The first TextView among them
        // is taken, and null means no floating window is left.
        return (TextView) ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(v -> v instanceof TextView).findFirst().orElse(null);
    }

    /** The passenger's app tells the call's status through the push platform, as App.sendVoiceCallMessage does. */
    private static void passengerSends(int status) throws Exception {
        // JsonPrimitive.toString quotes and escapes, so the status object is nested as a string
        // inside c, and c in turn inside the body. With status 2, m is the quoted text of
        // {"type":"60","voiceCallStatus":2}.
        String m = new JsonPrimitive("{\"type\":\"60\",\"voiceCallStatus\":" + status + "}").toString();
        String c = new JsonPrimitive("{\"S\":\"60\",\"P\":\"CALL" + orders + "\",\"M\":" + m + "}").toString();
        // Posts to the stub's push endpoint as the passenger, and the stub passes the message on
        // to the app.
        HttpURLConnection h = (HttpURLConnection) new URL(server.url() + "/index.php/push/send").openConnection();
        h.setDoOutput(true);
        // A form-encoded body, with the nested message URL-encoded in UTF-8.
        h.getOutputStream().write(("client=passenger&chat_type=Chat&body=" + URLEncoder.encode("{\"Y\":\"T\",\"C\":" + c + "}", "UTF-8")).getBytes("UTF-8"));
        // Reading the response sends the request and waits for the stub to answer it.
        h.getInputStream().close();
    }

    /**
     * The call screen's one-second ticks up to the given count. Its java.util.Timer runs on real time, which
     * Robolectric's clock doesn't drive: the test stops it and sends the ticks the Timer would.
     */
    private static void tickTo(CallAudioActivity call, int seconds) {
        // The timer appears only once the screen starts counting, so the test waits for it before
        // touching it.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(call, "timer") != null));
        // Cancelled so that only the ticks sent below advance callTime.
        ReflectionHelpers.<Timer>getField(call, "timer").cancel();
        // Each pass sends one message to the screen's handler and idles so it runs. The loop ends
        // only because handling that message raises callTime.
        while (ReflectionHelpers.<Integer>getField(call, "callTime") < seconds) {
            ReflectionHelpers.<Handler>getField(call, "callDurationHandler").sendEmptyMessage(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean speakerOn() {
        // The speakerphone state as AudioManager reports it under Robolectric.
        return ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    @Test
    public void callFromTheOrderChatConnectsCountsAndHangsUp() throws Exception {
        // The new order's id, which is also the room the call will use.
        String room = order();
        // the app's start: the main screen, then the order's chat as the home dashboard opens it
        AppRun.start(AppRun.throughSplash());
        // The main screen's start-up requests finish before the chat opens.
        assertTrue(waitFor(CallTest::requestsDone));
        ChatActivity chat = chat();
        shadowOf(chat).clearNextStartedActivities(); // the main screen's first-use guide
        // The intent the chat's Call entry started is opened as a real screen.
        CallAudioActivity call = open(tapCall(chat));
        // the server learns the driver's client id in the room
        assertTrue(waitFor(() -> rooms.clients(room).size() == 1 && rooms.clients(room).get(0).equals(server.state().callClient(room))));
        // With only the driver in the room, the screen shows the waiting text and the cancel
        // label.
        assertEquals("正在等待对方接受邀请", text(call, R.id.tv_call_duration));
        assertEquals("取消", text(call, R.id.tv_refuse_and_hangup_and_cancel));

        // The passenger joins as the second client, and the connection completes without a further
        // tap.
        Passenger passenger = new Passenger(room);
        // No tickTo here: the screen's real Timer counts, so "00:02" means about two seconds have
        // passed since the connection.
        assertTrue(waitFor(() -> "00:02".equals(text(call, R.id.tv_call_duration))));
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, passenger.ice);
        assertEquals("挂断", text(call, R.id.tv_refuse_and_hangup_and_cancel));
        assertEquals("免提", text(call, R.id.tv_answer_and_hf));
        // Once connected, the answer button becomes the speaker toggle, which starts off.
        assertFalse(speakerOn());
        click(call, R.id.btn_answer_and_hf);
        assertTrue(speakerOn());

        // narrowed: without the overlay permission the screen asks for it; with it, a floating window shows the time
        click(call, R.id.btn_call_narrow);
        // Without the overlay permission, the first narrow tap shows a dialog asking for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowSettings.setCanDrawOverlays(true);
        click(call, R.id.btn_call_narrow);
        Application app = RuntimeEnvironment.getApplication();
        // The second tap started the floating service; the test builds it from that intent and
        // creates it.
        ServiceController<VoiceFloatingService> floating =
                Robolectric.buildService(VoiceFloatingService.class, shadowOf(app).getNextStartedService()).create();
        screens.get(0).pause(); // the task goes back
        TextView window = floatingWindow();
        // The window shows the running time in mm:ss form.
        assertTrue(waitFor(() -> window.getText().toString().matches("\\d\\d:\\d\\d")));
        window.performClick();
        // Tapping the window brings the call screen back.
        assertEquals(CallAudioActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screens.get(0).resume();
        // Resuming the screen removes the floating window.
        assertNull(floatingWindow());

        // Taken before hanging up to build the expected last message. For "00:03", substring(3)
        // gives "03", so the expected tail is "6 <message> 00:03 3;".
        String shown = text(call, R.id.tv_call_duration);
        click(call, R.id.btn_refuse_and_hangup_and_cancel);
        assertTrue(call.isFinishing());
        // Hanging up clears the app's call cache.
        assertNull(App.getInstance().getCallCache());
        // The passenger gets bye and stays as the one client left in the room.
        assertTrue(waitFor(() -> passenger.bye && rooms.clients(room).size() == 1));
        assertTrue(waitFor(() -> callMessages(room).endsWith("2 已接通 0;6 通话时长 " + shown + " " + Integer.parseInt(shown.substring(3)) + ";")));
        endScreens(); // the floating service ends with the call screen
        // With the call screen gone, the floating service stopped itself.
        assertTrue(shadowOf(floating.get()).isStoppedBySelf());
        floating.destroy();
        // The first message of the call is the invitation, status 1.
        assertTrue(callMessages(room).startsWith("1 发起了语音通话 0;"));
        // the chat can call again
        assertEquals(CallAudioActivity.class.getName(), tapCall(chat).getComponent().getClassName());
    }

    @Test
    public void incomingCallFromTheBroadcastIsAnsweredAndHungUp() throws Exception {
        String room = order();
        // Here the passenger enters the room first. offerSent turns true once its session
        // description has been sent.
        Passenger passenger = new Passenger(room);
        assertTrue(waitFor(() -> passenger.offerSent));
        // The cache marks the passenger as the one who called.
        callCache(room, false);
        Application app = RuntimeEnvironment.getApplication();
        // An explicit broadcast, delivered to the receiver class itself.
        app.sendBroadcast(new Intent(VoiceCallReceiver.action_start_voicecall_activity).setClass(app, VoiceCallReceiver.class));
        // peek leaves the intent queued, so the next line can take and open it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        CallAudioActivity call = open(shadowOf(app).getNextStartedActivity());
        // A ringing screen shows the invitation text, answer and refuse.
        assertEquals("邀请您语音通话", text(call, R.id.tv_call_duration));
        assertEquals("接听", text(call, R.id.tv_answer_and_hf));
        assertEquals("拒接", text(call, R.id.tv_refuse_and_hangup_and_cancel));

        click(call, R.id.btn_answer_and_hf);
        assertTrue(waitFor(() -> "00:01".equals(text(call, R.id.tv_call_duration))));
        // The driver joined second, so it is at index 1, and its id matches the client the stub
        // recorded for the room.
        assertTrue(waitFor(() -> rooms.clients(room).get(1).equals(server.state().callClient(room))));
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, passenger.ice);
        click(call, R.id.btn_refuse_and_hangup_and_cancel);
        assertTrue(call.isFinishing());
        assertTrue(waitFor(() -> passenger.bye));
        // One tick of the real Timer passed before hanging up, so the final message reads 00:01
        // and 1.
        assertTrue(waitFor(() -> callMessages(room).contains("6 通话时长 00:01 1;")));
    }

    /** Before connecting, the red button cancels the driver's own call and refuses the passenger's. */
    @Test
    public void unconnectedCallIsCancelledOrRefusedByWhoCalled() throws Exception {
        String room = order();
        CallAudioActivity call = open(room, true);
        // The driver's own call enters the room as soon as the screen opens.
        assertTrue(waitFor(() -> rooms.clients(room).size() == 1));
        click(call, R.id.btn_refuse_and_hangup_and_cancel);
        assertTrue(call.isFinishing());
        // Cancelling sends status 3 and takes the driver out of the room.
        assertTrue(waitFor(() -> callMessages(room).endsWith("3 已取消 0;") && rooms.clients(room).isEmpty()));

        String incoming = order();
        // An incoming call that is not yet answered has not entered the room.
        call = open(incoming, false);
        click(call, R.id.btn_refuse_and_hangup_and_cancel);
        assertTrue(call.isFinishing());
        assertNull(App.getInstance().getCallCache());
        // Refusing sends status 4, and the room stays empty because the driver never joined it.
        assertTrue(waitFor(() -> callMessages(incoming).endsWith("4 已拒接 0;")));
        assertTrue(rooms.clients(incoming).isEmpty());
    }

    /** Unanswered for 45 s, the driver's call gives up (a hint at 15 s) and the passenger's stops ringing. */
    @Test
    public void unansweredCallEndsAfter45Seconds() throws Exception {
        String room = order();
        CallAudioActivity call = open(room, true);
        assertTrue(waitFor(() -> rooms.clients(room).size() == 1));
        // At 15 ticks without an answer, the screen shows its hint toast.
        tickTo(call, 15);
        assertEquals("对方可能不方便接听电话，建议稍后再试哦", ShadowToast.getTextOfLatestToast());
        tickTo(call, 44);
        assertFalse(call.isFinishing());
        // The 45th tick, not the 44th, ends the call.
        tickTo(call, 45);
        assertTrue(call.isFinishing());
        assertNull(App.getInstance().getCallCache());
        // Giving up sends status 5 and leaves the room.
        assertTrue(waitFor(() -> callMessages(room).endsWith("5 对方无应答 0;") && rooms.clients(room).isEmpty()));
        // The first screen is ended here, before the second call opens.
        endScreens();

        String incoming = order();
        CallAudioActivity ringing = open(incoming, false);
        // A ringing call that nobody answers also ends at 45 ticks, this time with status 9.
        tickTo(ringing, 45);
        assertTrue(ringing.isFinishing());
        assertTrue(waitFor(() -> callMessages(incoming).endsWith("9 未接听 0;")));
    }

    /** The passenger's status pushes: refused or hung up (the driver called), cancelled or unanswered (it called). */
    @Test
    public void passengersStatusPushesEndTheCallScreen() throws Exception {
        // The push service runs during the loop so the passenger's pushes reach the app; it is
        // destroyed at the end.
        ServiceController<EaseMobService> push = Robolectric.buildService(EaseMobService.class).create();
        // Each entry is a status digit, a space and the toast expected. "4 ..." sends status 4 and
        // expects the text after the first two characters.
        for (String end : new String[]{"4 对方已拒接", "6 对方已挂断", "3 对方已取消", "5 语音通话未接听"}) {
            // Statuses 4 and 6 are the cases where the driver called: then the driver is alone in
            // the room, otherwise the room stays empty.
            boolean driverCalls = end.startsWith("4") || end.startsWith("6");
            String room = order();
            CallAudioActivity call = open(room, driverCalls);
            assertTrue(waitFor(() -> rooms.clients(room).size() == (driverCalls ? 1 : 0)));
            // Before a hang-up, status 2 marks the call answered and status 7 only shows a toast;
            // the screen stays open.
            if (end.startsWith("6")) {
                passengerSends(2); // answered: the screen stays
                passengerSends(7);
                assertTrue(waitFor(() -> "通话时长已用尽".equals(ShadowToast.getTextOfLatestToast())));
                assertFalse(call.isFinishing());
            }
            // The first character of the entry is the status sent.
            passengerSends(Integer.parseInt(end.substring(0, 1)));
            assertTrue(waitFor(call::isFinishing));
            assertEquals(end.substring(2), ShadowToast.getTextOfLatestToast());
            assertNull(App.getInstance().getCallCache());
            // Each ending also takes the driver out of the room.
            assertTrue(waitFor(() -> rooms.clients(room).isEmpty()));
            // Each screen ends before the next order's call opens.
            endScreens();
        }
        push.destroy();
    }

    /** The order chat as a process's first screen (opened from a notification): its loading dialog, then a second call. */
    @Test
    public void chatAsFirstScreenCallsTwice() throws Exception {
        // Otherwise a dialog held from an earlier test's screen would be reused.
        ReflectionHelpers.setStaticField(LoadingDialog.class, "baseActivity", null); // no screen has shown one yet
        order();
        ChatActivity chat = chat();
        // The first tap starts the call screen; this test never opens it.
        assertEquals(CallAudioActivity.class.getName(), tapCall(chat).getComponent().getClassName());
        // The chat's loading dialog is closed once the requests are done.
        assertTrue(waitFor(() -> requestsDone() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        // the call runs: the chat opens its screen again
        assertEquals(CallAudioActivity.class.getName(), tapCall(chat).getComponent().getClassName());
    }

    /** The passenger's app in the call: its own signalling client and peer connection in the order's room. */
    private static class Passenger implements SignalingEvents, PeerConnection.Observer, SdpObserver {
        /**
         * The client reports to this object, and its callbacks come on other threads.
         */
        final WebSocketRTCClient client = new WebSocketRTCClient(this);
        PeerConnection pc;
        boolean initiator;
        /**
         * Volatile, because signalling and WebRTC threads write these fields while the test thread
         * polls them in waitFor.
         */
        volatile boolean offerSent;
        volatile boolean bye;
        volatile PeerConnection.IceConnectionState ice;

        Passenger(String room) {
            // Joins the order's room. The reply arrives later in onConnectedToRoom.
            client.connectToRoom(new RoomConnectionParameters("https://rtc.voicecall.example", room, false));
        }

        @Override
        public void onConnectedToRoom(SignalingParameters params) {
            // The room's reply decides the role: the initiator offers, the other side answers the
            // offer it was given.
            initiator = params.initiator;
            // A fresh factory and peer connection per passenger; no media tracks are added.
            pc = PeerConnectionFactory.builder().createPeerConnectionFactory()
                    .createPeerConnection(new PeerConnection.RTCConfiguration(params.iceServers), this);
            if (initiator) {
                pc.createOffer(this, new MediaConstraints());
                return;
            }
            // The remote offer is set before createAnswer, since an answer is built against it.
            pc.setRemoteDescription(this, params.offerSdp);
            pc.createAnswer(this, new MediaConstraints());
            // Candidates the other side sent before this client joined.
            params.iceCandidates.forEach(pc::addIceCandidate);
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // The description goes out as an offer or an answer to match the role, then becomes
            // the local description.
            if (initiator) client.sendOfferSdp(sdp);
            else client.sendAnswerSdp(sdp);
            pc.setLocalDescription(this, sdp);
            // Also set for an answer, so it marks any description having been sent.
            offerSent = true;
        }

        /**
         * The driver's description and ICE candidates are applied as they arrive, and this side's
         * candidates are relayed back.
         */
        @Override public void onRemoteDescription(SessionDescription sdp) { pc.setRemoteDescription(this, sdp); }
        @Override public void onRemoteIceCandidate(IceCandidate candidate) { pc.addIceCandidate(candidate); }
        @Override public void onIceCandidate(IceCandidate candidate) { client.sendLocalIceCandidate(candidate); }
        /**
         * Only the latest ICE state is kept; the tests expect CONNECTED.
         */
        @Override public void onIceConnectionChange(PeerConnection.IceConnectionState newState) { ice = newState; }
        /**
         * The channel closing is how the tests see the driver hang up.
         */
        @Override public void onChannelClose() { bye = true; }
        /**
         * The remaining callbacks are not needed by the tests.
         */
        @Override public void onRemoteIceCandidatesRemoved(IceCandidate[] x) { }
        @Override public void onChannelError(String x) { }
        @Override public void onSetSuccess() { }
        @Override public void onCreateFailure(String x) { }
        @Override public void onSetFailure(String x) { }
        @Override public void onSignalingChange(PeerConnection.SignalingState x) { }
        @Override public void onIceConnectionReceivingChange(boolean x) { }
        @Override public void onIceGatheringChange(PeerConnection.IceGatheringState x) { }
        @Override public void onIceCandidatesRemoved(IceCandidate[] x) { }
        @Override public void onAddStream(MediaStream x) { }
        @Override public void onRemoveStream(MediaStream x) { }
        @Override public void onDataChannel(DataChannel x) { }
        @Override public void onRenegotiationNeeded() { }
    }
}
