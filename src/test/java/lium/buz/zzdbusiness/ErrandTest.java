package lium.buz.zzdbusiness;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.PtSeekActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtAdapter;
import lium.buz.zzdbusiness.jingang.chat.LMUserMessage;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Errands the shop places: the voice request, the errand chat with its bids, and payment, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ErrandTest extends ServerTest {
    private static final String SHOP = "sample-token-driver-1";

    private static void settle() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            assertTrue(waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
        } while (http.runningCallsCount() + http.queuedCallsCount() > 0);
    }

    /** Holds the voice button for over a second while the recorder's file fills, as a recording would. */
    private static void record(View button) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Object recorder = field(button, "mRecorder");
        Files.write(((File) field(recorder, "mFile")).toPath(), new byte[]{1, 2, 3});
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    private static List<Integer> types(ChatPtActivity chat) {
        List<Integer> types = new ArrayList<>();
        for (Object m : ((ChatPtAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatPt)).getAdapter()).getData()) {
            types.add(((LMUserMessage) m).getMsgType());
        }
        return types;
    }

    /** Taps a view of the chat row showing the message of this type. */
    private static void tapRow(ChatPtActivity chat, int type, int id) {
        RecyclerView rv = chat.findViewById(R.id.rvChatPt);
        int pos = types(chat).lastIndexOf(type);
        // Lays the list out tall enough for every row, as scrolling to it would.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop asks for a runner from the home screen; returns the chat it lands on. */
    private static ChatPtActivity voiceRequest() throws Exception {
        UserUtils.login(SHOP);
        MainActivity main = AppRun.start(AppRun.throughSplash());
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) f.getView().findViewById(R.id.tvMainSc1).performClick();
        }
        PtSeekActivity seek = AppRun.start(shadowOf(main).getNextStartedActivity());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(seek).getLastRequestedPermission().requestedPermissions[0]);
        record(seek.findViewById(R.id.ivPtSeek));
        Intent next;
        do {
            next = nextStarted(seek);
        } while (next.getComponent() == null); // the system's permission prompt
        ChatPtActivity chat = AppRun.start(next);
        settle();
        return chat;
    }

    @Test
    public void voiceRequestMakesAnErrandTheChatShows() throws Exception {
        ChatPtActivity chat = voiceRequest();
        JsonObject order = server.state().order(chat.order_id);
        assertEquals(4, order.get("type").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(server.state().driverByToken(SHOP).get("id"), order.get("placed_by"));
        assertTrue(order.get("audio").getAsString().startsWith("/uploads/"));
        // The shop's voice note and the form to fill.
        assertEquals(java.util.Arrays.asList(21, 58), types(chat));
        assertEquals(order.get("audio").getAsString(), ((LMUserMessage) ((ChatPtAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatPt))
                .getAdapter()).getData().get(0)).getUrl());
        assertEquals(View.VISIBLE, chat.getTvRight().getVisibility());
    }

    /** A runner signed up on the server, as his own app would; returns his token. */
    private static String runner() throws Exception {
        String phone = "13700009" + String.format("%03d", server.state().calls().size() % 1000);
        post("/login/sendCode", "phone=" + phone);
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    private static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/index.php/driver_api" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A runner bids twice; the shop turns the first down and confirms the second. */
    private static ChatPtActivity agreedPrice() throws Exception {
        String runner = runner();
        ChatPtActivity chat = voiceRequest();
        server.state().errandBid(chat.order_id, runner, "12.50");
        chat.onEventMainThread(new chat.event.SingleTalkNewMessageEvent("", chat.order_id, ""));
        settle();
        tapRow(chat, 28, R.id.tvItemChatPtBh);
        settle();
        server.state().errandBid(chat.order_id, runner, "20.00");
        chat.onEventMainThread(new chat.event.SingleTalkNewMessageEvent("", chat.order_id, ""));
        settle();
        tapRow(chat, 28, R.id.tvItemChatPtConfirm);
        settle();
        return chat;
    }

    @Test
    public void confirmedPriceIsWhatTheServerHolds() throws Exception {
        ChatPtActivity chat = agreedPrice();
        JsonObject order = server.state().order(chat.order_id);
        assertEquals("20.00", order.get("price").getAsString());
        assertEquals(0, order.get("is_consult").getAsInt());
        assertTrue(types(chat).containsAll(java.util.Arrays.asList(65, 30, 57)));
        assertEquals("20.00", chat.orderData.getPrice());
        // Once the price is agreed the errand can no longer be cancelled.
        assertEquals(View.GONE, chat.getTvRight().getVisibility());
    }

    @Test
    public void paymentEndsUnpaid() throws Exception {
        ChatPtActivity chat = agreedPrice();
        int calls = server.state().calls().size();
        tapRow(chat, 57, R.id.relItemChatPayWechat);
        assertEquals("您的手机尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.state().calls().size());

        tapRow(chat, 57, R.id.relItemChatPayAlipay);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败")));
        JsonObject order = server.state().order(chat.order_id);
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void waitingErrandIsCancelledFromTheTitleBar() throws Exception {
        ChatPtActivity chat = voiceRequest();
        chat.getTvRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        settle();
        assertEquals(2, server.state().order(chat.order_id).get("status").getAsInt());
        assertEquals("已取消", chat.getTvRight().getText().toString());
    }
}
