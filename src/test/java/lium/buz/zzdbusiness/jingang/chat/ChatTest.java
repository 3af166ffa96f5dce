package lium.buz.zzdbusiness.jingang.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import chat.activity.LMMessage;
import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.AppRun;
import lium.buz.zzdbusiness.ServerTest;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.SendPostionMapViewActivity;
import lium.buz.zzdbusiness.dialog.NewOrderDialog;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderConstantlyActivity;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.fragment.OrderFragment;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;
import lium.buz.zzdbusiness.jingang.activity.ImgBigActivity;
import lium.buz.zzdbusiness.jingang.activity.PosActivity;
import lium.buz.zzdbusiness.jingang.activity.XianQShareActivity;
import lium.buz.zzdbusiness.jingang.activity.ReceiveRedPacketActivity;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.texts;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Serving an order in the order chat (ChatActivity) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {
    private static final String TOKEN = "sample-token-driver-1";
    private static int orders;

    /** Signs in; the static map of a position row comes from the stub server (amap.rest), requests to any other host fail here. */
    @Before
    public void signIn() {
        UserUtils.login(TOKEN);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (!"127.0.0.1".equals(chain.request().url().host())) {
                throw new IOException("no outside host under test");
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** Gives the sample driver an order of this type and status (plus fields: name, value, ...) that the passenger has written in. */
    private static String order(String mark, int type, int status, Object... fields) {
        String orderId = grabbed(mark, type, status, fields);
        server.state().passengerSays(orderId, "hello");
        return orderId;
    }

    /** An order of the sample driver with no messages yet, as one just grabbed; returns its order_id. */
    private static String grabbed(String mark, int type, int status, Object... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++orders);
        o.addProperty("order_id", mark + orders);
        o.addProperty("type", type);
        o.addProperty("status", status);
        o.addProperty("driver_id", 1);
        o.addProperty("uid", 7);
        o.addProperty("place_phone", "13800001234");
        o.addProperty("place_lat", "30.0");
        o.addProperty("place_lng", "120.0");
        o.addProperty("target_address", "Station");
        for (int i = 0; i < fields.length; i += 2) {
            o.add((String) fields[i], new com.google.gson.Gson().toJsonTree(fields[i + 1]));
        }
        server.state().addOrder(o);
        return mark + orders;
    }

    private MainActivity main;
    private ServiceController<EaseMobService> push;
    private ActivityController<ChatActivity> shown;

    @After
    public void leave() {
        if (shown != null) shown.pause().stop().destroy();
        if (push != null) push.destroy();
    }

    /** The main screen from the app's start, with the push service it started (created as the system would). */
    private MainActivity main() throws Exception {
        if (main == null) {
            main = AppRun.start(AppRun.throughSplash());
            Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(EaseMobService.class.getName(), started.getComponent().getClassName());
            push = Robolectric.buildService(EaseMobService.class, started).create();
            settle();
        }
        return main;
    }

    /** Opens the order's chat as the driver does: the orders tab, the list of the order's kind, its row under its state. */
    private ChatActivity open(String orderId) throws Exception {
        JsonObject order = server.state().order(orderId);
        int status = order.get("status").getAsInt();
        MainActivity main = main();
        AppRun.click(main, R.id.tvMain1);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                int[] kinds = {R.id.tvOrder0, R.id.tvOrder1, R.id.tvOrder2, R.id.tvOrder3};
                f.getView().findViewById(kinds[order.get("type").getAsInt() - 1]).performClick();
            }
        }
        OrderActivity orders = AppRun.start(AppRun.nextStarted(main));
        ViewPager pager = orders.findViewById(R.id.noScrollViewPage);
        int tab = status == 9 ? 1 : status == 10 ? 2 : status == 2 ? 3 : 0;
        pager.setCurrentItem(tab);
        RecyclerView list = ((SimpleFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lRecyclerView);
        View[] row = new View[1];
        assertTrue(waitFor(() -> (row[0] = row(list, orderId)) != null));
        row[0].performClick();
        return show(AppRun.nextStarted(orders));
    }

    /** Starts the chat an opener asked for (the one shown before it is left) and waits for its detail and history. */
    private ChatActivity show(Intent intent) {
        if (shown != null) shown.pause().stop().destroy();
        shown = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        settle();
        return shown.get();
    }

    /** The row of the list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper until the last message of the chat's history is of this type (it came through a push). */
    private static void pushed(ChatActivity chat, int type) {
        assertTrue(waitFor(() -> !history(chat).isEmpty() && history(chat).get(history(chat).size() - 1).getMsgType() == type));
        settle();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static List<LMMessage> history(ChatActivity chat) {
        return ((ChatAdapter) chat.rvChat.getAdapter()).getData();
    }

    /** The list's last row, laid out. */
    private static View lastRow(ChatActivity chat) {
        int position = chat.rvChat.getAdapter().getItemCount() - 1;
        chat.rvChat.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return chat.rvChat.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int status(String orderId) {
        return server.state().order(orderId).get("status").getAsInt();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int calls(String path) {
        int n = 0;
        for (StubServer.Request call : server.state().calls()) {
            if (call.path.endsWith(path)) n++;
        }
        return n;
    }

    /** A voice note recorded on the chat's button comes back in the history; what the passenger writes meanwhile arrives by push. */
    @Test
    public void recordedVoiceComesBackAndPassengerTextArrives() throws Exception {
        String orderId = order("NO", 1, 3);
        ChatActivity chat = open(orderId);
        assertEquals("hello", history(chat).get(0).getShowText());

        record(chat.findViewById(R.id.btnAudio));
        LMMessage sent = history(chat).get(history(chat).size() - 1);
        assertEquals(21, sent.getMsgType());
        assertEquals(false, sent.isFromLocal());
        assertTrue(sent.getUrl().startsWith("/uploads/") && sent.getUrl().endsWith(".aac"));
        assertEquals("1", sent.getDuration());

        server.state().passengerSays(orderId, "at the gate");
        pushed(chat, 20);
        assertEquals("at the gate", history(chat).get(history(chat).size() - 1).getShowText());
        // Each history load looks for the navigation tip on the main thread: no timer thread stays in the chat's code.
        assertTrue(waitFor(() -> !AppRun.runsIn(ChatActivity.class)));
    }

    /** The chat opened by a grab has no history yet: a position picked and sent there comes back with its map picture and opens. */
    @Test
    public void positionSentRightAfterAGrabIsShownWithItsMapAndOpens() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        main();
        String orderId = grabbed("CTC", 1, 1, "aid", 1, "driver_id", 0, "in_time", System.currentTimeMillis() / 1000 - 600);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && OrderConstantlyActivity.class.getName().equals(next[0].getComponent().getClassName())));
        AppRun.start(next[0]);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.butOC));
        ChatActivity chat = show(AppRun.nextStarted(main));
        assertEquals(orderId, chat.order_id);
        assertEquals(0, history(chat).size());

        tap(chat.findViewById(R.id.tvChatPos));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SendPostionMapViewActivity send = AppRun.start(pick);
        // The map draws nothing here: once loaded, as the map tells, the screen locates the device.
        send.onMapLoadFinish();
        assertTrue(waitFor(() -> ADDRESS.equals(((TextView) send.findViewById(R.id.tvSendPostionAddress)).getText().toString())));
        tap(send.getTvRight());
        assertTrue(send.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        settle();
        assertEquals(1, history(chat).size());
        assertEquals(26, history(chat).get(0).getMsgType());
        assertEquals(ADDRESS, history(chat).get(0).getShowText());

        ImageView map = lastRow(chat).findViewById(R.id.postion_image);
        settle();
        assertEquals(400, ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth());
        tap(map);
        Intent shown = shadowOf(chat).getNextStartedActivity();
        assertEquals(PosActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(String.valueOf(LAT), shown.getStringExtra("lat"));
        assertEquals(String.valueOf(LNG), shown.getStringExtra("lng"));
        // The map draws nothing here: once loaded, the screen takes the point without a complaint.
        PosActivity pos = AppRun.start(shown);
        ShadowToast.reset();
        pos.onMapLoadFinish();
        assertNull(toast());
    }

    /** A picture the passenger sends reaches the open chat by push as a picture row that opens large. */
    @Test
    public void passengerPictureIsAPictureRowThatOpensLarge() throws Exception {
        String orderId = order("NO", 1, 3);
        ChatActivity chat = open(orderId);
        server.state().passengerSendsPicture(orderId, server.url() + "/uploads/1/a.png");
        pushed(chat, 22);
        tap(lastRow(chat).findViewById(R.id.bivPic));
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImgBigActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(server.url() + "/uploads/1/a.png", big.getStringArrayListExtra("img").get(0));
    }

    @Test
    public void navigationOpensTheChosenMapAppAtThePosition() throws Exception {
        String orderId = order("NO", 1, 3);
        ChatActivity chat = open(orderId);
        shadowOf(chat.getPackageManager()).installPackage(packageOf("com.autonavi.minimap"));
        tap(chat.findViewById(R.id.tvChatPos));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("lat", "30.5").putExtra("lon", "120.5").putExtra("address", "Park"));
        settle();
        int row = chat.rvChat.getAdapter().getItemCount() - 1;
        chat.rvChat.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        tap(chat.rvChat.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_navigation));
        android.support.v4.app.DialogFragment choose = (android.support.v4.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialogFragment_navigation");
        tap(choose.getDialog().findViewById(R.id.tv_navigation_gaode));
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getData().toString().contains("&dlat=30.5&dlon=120.5&dname=Park"));
    }

    private static android.content.pm.PackageInfo packageOf(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void eachTripStepMovesTheOrderByItsKindAndState() throws Exception {
        String taxi = order("NO", 1, 3);
        ChatActivity chat = open(taxi);
        assertEquals("乘客已上车", chat.tvSendOrder.getText().toString());
        tap(chat.tvSendOrder);
        assertEquals(5, status(taxi));
        assertEquals("乘客已送达", chat.tvSendOrder.getText().toString());
        // The platform asks the driver for an additional bill on the way (push S 49 for the order).
        JsonObject ask = new JsonObject();
        ask.addProperty("S", 49);
        ask.addProperty("P", taxi);
        ask.addProperty("Z", 0);
        ask.addProperty("U", 7);
        ask.addProperty("M", "additional bill");
        server.state().push(ask);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog additional = ShadowDialog.getLatestDialog();
        ((EditText) additional.findViewById(R.id.send_order_price)).setText("8");
        tap(additional.findViewById(R.id.tv_send_order));
        assertEquals("8.00", server.state().order(taxi).get("add_price").getAsString());

        // A carpool's price is agreed (send_pay) before the way to the passengers.
        String carpool = order("SFC", 3, 3, "car_num", 1, "bill_num", 0, "is_consult", 1);
        chat = open(carpool);
        assertEquals("发送账单", chat.tvSendOrder.getText().toString());
        tap(chat.tvSendOrder);
        Dialog bill = ShadowDialog.getLatestDialog();
        ((EditText) bill.findViewById(R.id.send_order_price)).setText("25");
        tap(bill.findViewById(R.id.tv_send_order));
        assertEquals("25", server.state().order(carpool).get("order_price").getAsString());
        assertEquals("去接乘客", chat.tvSendOrder.getText().toString());
        tap(chat.tvSendOrder);
        assertEquals(4, status(carpool));
        assertEquals("到达目的地", chat.tvSendOrder.getText().toString());
        // The arrival takes the address of the fix at the start; without one it is refused.
        String located = App.place_address;
        assertEquals(ADDRESS, located);
        App.place_address = null;
        tap(chat.tvSendOrder);
        assertEquals("下车地址不可为空", toast());
        App.place_address = located;
        tap(chat.tvSendOrder);
        assertEquals(9, status(carpool));
        assertEquals("订单结束，等待乘客支付", chat.tvState.getText().toString());

        // An errand to buy: the bill and the trip fare both asked (send_buy_price), then the way there.
        String errand = order("PT", 4, 3, "errand_type", 2, "is_consult", 1);
        chat = open(errand);
        tap(chat.tvSendOrder);
        Dialog prices = ShadowDialog.getLatestDialog();
        ((EditText) prices.findViewById(R.id.etOrderPrice)).setText("40");
        tap(prices.findViewById(R.id.tv_send_order));
        // An errand's chat toasts on each load of the order, and a reload may come after the refusal.
        assertTrue(ShadowToast.showedToast("请输入行程车费"));
        ((EditText) prices.findViewById(R.id.etOrderPrice1)).setText("6");
        tap(prices.findViewById(R.id.tv_send_order));
        assertEquals("40", server.state().order(errand).get("price").getAsString());
        assertEquals("6", server.state().order(errand).get("order_price").getAsString());
        tap(chat.tvSendOrder);
        assertEquals(7, status(errand));
        tap(chat.tvSendOrder);
        assertEquals(8, status(errand));

        // A bought errand: its price agreed first, then the goods picked up, before the way to the passenger.
        String buy = order("PT", 4, 3, "errand_type", 1, "is_consult", 1);
        chat = open(buy);
        tap(chat.tvSendOrder);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.send_order_price)).setText("12");
        tap(price.findViewById(R.id.tv_send_order));
        assertEquals("12", server.state().order(buy).get("order_price").getAsString());
        tap(chat.tvSendOrder);
        assertEquals(1, server.state().order(buy).get("pick_up").getAsInt());
        assertEquals(3, status(buy));
        tap(chat.tvSendOrder);
        assertEquals(7, status(buy));
    }

    /** Taps the chat's step and confirms it: the chat locates the driver, and the step goes on with the fix's address. */
    private static void confirmStep(ChatActivity chat) {
        tap(chat.tvSendOrder);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm));
    }

    /** Ending a trip locates the driver; the fix's address goes on by the order's type (what ChatActivity$2 held). */
    @Test
    public void endingATripLocatesAndGoesOnByOrderType() throws Exception {
        ChatActivity taxi = open(order("NO", 1, 5));
        confirmStep(taxi);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.send_order_price) != null));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.send_order_price)).setText("30");
        tap(price.findViewById(R.id.tv_send_order));
        assertEquals(9, status(taxi.order_id));
        assertEquals("30", server.state().order(taxi.order_id).get("order_price").getAsString());
        assertEquals(ADDRESS, server.state().order(taxi.order_id).get("target_address").getAsString());

        ChatActivity carpool = open(order("SFC", 3, 4, "car_num", 2, "bill_num", 2));
        confirmStep(carpool);
        assertTrue(waitFor(() -> status(carpool.order_id) == 9));

        // With no position the fix fails and the errand stays at its step until one is had.
        ChatActivity shop = open(order("PT", 4, 8, "errand_type", 2));
        System.clearProperty("device.location");
        try {
            confirmStep(shop);
            assertTrue(waitFor(() -> ShadowToast.showedToast("定位失败，请重试")));
            assertEquals(8, status(shop.order_id));
        } finally {
            System.setProperty("device.location", LAT + "," + LNG);
        }
        confirmStep(shop);
        assertTrue(waitFor(() -> status(shop.order_id) == 9));
    }

    @Test
    public void cancelEndsTheOrderAndCarpoolPassengerIsRemoved() throws Exception {
        String taxi = order("NO", 1, 3);
        ChatActivity chat = open(taxi);
        tap(chat.getIvRight());
        PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_order_cancel));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm));
        assertEquals(2, status(taxi));
        assertEquals("当前订单已取消", chat.tvState.getText().toString());

        JsonArray users = new JsonArray();
        for (int uid = 7; uid <= 8; uid++) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("headimg", "");
            u.addProperty("is_fride", 1);
            users.add(u);
        }
        // No passenger writes in meanwhile: the pushed message would list the passengers again while the removal goes out,
        // and the removal's answer takes out the row at the position tapped.
        String carpool = grabbed("SFC", 3, 3, "car_num", 2, "user_list", users);
        chat = open(carpool);
        tap(chat.ivShowCarpoolUserList);
        assertEquals(2, chat.rvUser2.getAdapter().getItemCount());
        chat.rvUser2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chat.rvUser2.layout(0, 0, 1080, 1000);
        View row = chat.rvUser2.findViewHolderForAdapterPosition(1).itemView;
        tap(row.findViewById(R.id.tvStatus));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm));
        assertEquals(1, server.state().order(carpool).getAsJsonArray("user_list").size());
        assertEquals(7, server.state().order(carpool).getAsJsonArray("user_list").get(0).getAsJsonObject().get("uid").getAsInt());

        chat.getTvRight().performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm));
        assertEquals(2, status(carpool));
        assertTrue(chat.isFinishing());

        String aboard = order("SFC", 3, 4, "car_num", 1);
        chat = open(aboard);
        chat.getTvRight().performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm));
        assertEquals("the order is not at this step", toast());
        assertEquals(4, status(aboard));
    }

    @Test
    public void redPacketAskedForIsPaidAndReceivedOnce() throws Exception {
        String orderId = order("NO", 1, 10);
        ChatActivity chat = open(orderId);
        tap(chat.ivRedPacket);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.send_order_price)).setText("5.5");
        tap(ask.findViewById(R.id.tv_send_order));
        LMMessage asked = history(chat).get(history(chat).size() - 1);
        assertEquals(72, asked.getMsgType());
        assertEquals(false, asked.isFromLocal());

        server.state().payRedPacket(orderId);
        pushed(chat, 71);
        int row = chat.rvChat.getAdapter().getItemCount() - 1;
        View packet = lastRow(chat).findViewById(R.id.clRedPacket);
        tap(packet);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vOpen));
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReceiveRedPacketActivity.class.getName(), details.getComponent().getClassName());
        // The fee is the sample data's rate, 2 %, of the packet's price.
        assertEquals("手续费 ¥0.11", ((TextView) AppRun.start(details).findViewById(R.id.tvRedPacketFee)).getText().toString());
        assertEquals("已领取", ((TextView) chat.rvChat.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvStatus)).getText().toString());

        packet = chat.rvChat.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.clRedPacket);
        tap(packet);
        assertEquals(ReceiveRedPacketActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, calls("/order/receive_red_envelope"));
        assertNull(shadowOf(chat).getNextStartedActivity());

        // A carpool asks the passengers it picks in RedPacketDialog.
        JsonArray users = new JsonArray();
        for (int uid = 7; uid <= 8; uid++) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("headimg", "");
            users.add(u);
        }
        String carpool = order("SFC", 3, 9, "car_num", 2, "user_list", users);
        chat = open(carpool);
        tap(chat.ivRedPacket);
        android.support.v4.app.DialogFragment pick = (android.support.v4.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        View dialog = pick.getView();
        RecyclerView passengers = dialog.findViewById(R.id.recycler);
        passengers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        passengers.layout(0, 0, 1080, 300);
        ((EditText) dialog.findViewById(R.id.send_order_price)).setText("3");
        tap(dialog.findViewById(R.id.tv_send_order));
        assertEquals("请选择发送成员", toast());
        tap(passengers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flUser));
        tap(dialog.findViewById(R.id.tv_send_order));
        assertEquals(72, history(chat).get(history(chat).size() - 1).getMsgType());
        StubServer.Request request = null;
        for (StubServer.Request call : server.state().calls()) {
            if (call.path.endsWith("/order/active_red_envelope")) request = call;
        }
        assertEquals("7", request.get("user"));
        assertEquals("3.00", request.get("price"));
    }

    /** The errand voice button of an order chat places an errand for the order and opens its errand chat. */
    @Test
    public void errandVoiceInAnOrderChatPlacesAnErrand() throws Exception {
        String orderId = order("NO", 1, 3);
        ChatActivity chat = open(orderId);
        record(chat.findViewById(R.id.ivChatPt));
        Intent errand = AppRun.nextStarted(chat);
        assertEquals(ChatPtActivity.class.getName(), errand.getComponent().getClassName());
        JsonObject placed = server.state().order(errand.getStringExtra("order_id"));
        assertEquals(orderId, placed.get("porder_id").getAsString());
        assertTrue(placed.get("audio").getAsString().startsWith("/uploads/"));
        orders = placed.get("id").getAsInt(); // the orders made next take ids after the errand's
    }

    /** A carpool order shared to WeChat gets the sharing service's failure; shared to the county circle (the option named as the circle), its post reaches the server. */
    @Test
    public void sharedCarpoolPostReachesTheServer() throws Exception {
        JsonArray users = new JsonArray();
        JsonObject u = new JsonObject();
        u.addProperty("uid", 7);
        u.addProperty("is_fride", 1);
        users.add(u);
        String carpool = order("SFC", 3, 3, "car_num", 1, "count", 1, "user_list", users);
        ChatActivity chat = open(carpool);
        tap(chat.butShare);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogShare0));
        assertEquals("分享失败", toast());

        tap(chat.butShare);
        TextView circleOption = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogShare2);
        assertEquals("线圈", circleOption.getText().toString()); // the county circle's name on its own screens
        tap(circleOption);
        XianQShareActivity share = AppRun.start(shadowOf(chat).getNextStartedActivity());
        assertEquals("还差3人发车，尽快加入吧~", ((TextView) share.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) share.findViewById(R.id.etPublish)).setText("Two seats left");
        tap(share.findViewById(R.id.butPublish));
        List<JsonObject> posts = server.state().circlePosts();
        assertEquals(1, posts.size());
        assertEquals("Two seats left", posts.get(0).get("content").getAsString());
        assertEquals(server.state().order(carpool).get("id"), posts.get(0).get("order"));
        assertTrue(share.isFinishing());
    }
}
