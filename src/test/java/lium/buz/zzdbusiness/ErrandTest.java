/*
 * Tests the errand flow from the shop's side, against the stub server in ServerTest. voiceRequest
 * drives the app from the home screen through the voice request screen into ChatPtActivity. It
 * also creates by hand the push service the app started, so that server-side events reach the
 * chat. Those events are injected into server.state(), such as a runner's bid or a rating request.
 * The chat is identified by its order_id, and its messages are tracked by their integer type. The
 * row helpers find the newest message of a type, and sent() counts app requests, so tests can show
 * when a check on the device sent nothing.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarel.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.activity.SendPostionMapViewActivity;
import lium.buz.zzdbusiness.jingang.activity.PtSeekActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtAdapter;
import lium.buz.zzdbusiness.jingang.chat.LMUserMessage;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Errands the shop places: the voice request, the errand chat (its form, messages, bids and rating), and payment, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ErrandTest extends ServerTest {
    /**
     * The same token DiscoverTest uses, acting here as the shop that places errands.
     */
    private static final String SHOP = "sample-token-driver-1";
    private ServiceController<EaseMobService> service;

    @After
    public void stopPushService() {
        // Destroying the service keeps it from outliving the test that created it.
        if (service != null) service.destroy();
    }

    /**
     * Reads message types in adapter order, which is the chat's order. The first element is the
     * oldest message.
     */
    private static List<Integer> types(ChatPtActivity chat) {
        List<Integer> types = new ArrayList<>();
        for (Object m : ((ChatPtAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatPt)).getAdapter()).getData()) {
            types.add(((LMUserMessage) m).getMsgType());
        }
        return types;
    }

    /** The chat row showing the last message of this type. */
    private static ViewGroup row(ChatPtActivity chat, int type) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out. The fixed
        // height of 20000 gives every message a laid-out row.
        RecyclerView rv = chat.findViewById(R.id.rvChatPt);
        // Lays the list out tall enough for every row, as scrolling to it would.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // lastIndexOf picks the newest message of the type. For types [21, 58, 21], type 21 gives
        // index 2.
        return (ViewGroup) rv.findViewHolderForAdapterPosition(types(chat).lastIndexOf(type)).itemView;
    }

    /** Taps a view of the chat row showing the message of this type. */
    private static void tapRow(ChatPtActivity chat, int type, int id) {
        row(chat, type).findViewById(id).performClick();
        // Running the main looper lets work posted by the click finish before the test checks,
        // such as a dialog or a request's callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at this position of a grid inside a chat row (goods types, rating tags). */
    private static void tapGrid(View row, int grid, int position, int id) {
        ((RecyclerView) row.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Answers the picker the chat opened last with this file. */
    private static void pick(ChatPtActivity chat, File file) {
        // Answers the most recent startActivityForResult with one file URI in the data field, not
        // as clip data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File file(String suffix) throws Exception {
        // createTempFile adds random characters to the name. Tests therefore compare upload paths
        // with getName() rather than a fixed name.
        File f = File.createTempFile("errand", suffix);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** The shop asks for a runner from the home screen; returns the chat it lands on. */
    private ChatPtActivity voiceRequest() throws Exception {
        UserUtils.login(SHOP);
        MainActivity main = AppRun.start(AppRun.throughSplash());
        // The push service the app started, created as the system would.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EaseMobService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(EaseMobService.class, started).create();
        settle();
        // Drains intents the main screen started while settling, so the next intent read is the
        // one from the tvMainSc1 click.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The request button belongs to MainFragment's view, so the fragment is found among the
        // activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) f.getView().findViewById(R.id.tvMainSc1).performClick();
        }
        PtSeekActivity seek = AppRun.start(shadowOf(main).getNextStartedActivity());
        // The voice screen asks for RECORD_AUDIO first.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(seek).getLastRequestedPermission().requestedPermissions[0]);
        record(seek.findViewById(R.id.ivPtSeek));
        Intent next;
        // Intents without a component, such as the permission prompt, are skipped until the
        // explicit intent for the chat comes up.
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
        // Right after the voice request, the order is stored with type 4 and status 1, placed by
        // the driver behind SHOP, with its audio under /uploads/.
        assertEquals(4, order.get("type").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(server.state().driverByToken(SHOP).get("id"), order.get("placed_by"));
        assertTrue(order.get("audio").getAsString().startsWith("/uploads/"));
        // Where the shop is: the fix at the start and its address.
        assertEquals(ADDRESS, order.get("place_address").getAsString());
        // Area, city and province are joined with spaces in that order, to check all three parts
        // of the reverse-geocoded address at once.
        assertEquals("拱墅区 杭州市 浙江省", order.get("area").getAsString() + " " + order.get("city").getAsString() + " " + order.get("province").getAsString());
        assertEquals(String.valueOf(LAT), order.get("place_lat").getAsString());
        // The shop's voice note and the form to fill.
        assertEquals(java.util.Arrays.asList(21, 58), types(chat));
        // The first message plays the very file the server stored as the order's audio.
        assertEquals(order.get("audio").getAsString(), ((LMUserMessage) ((ChatPtAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatPt))
                .getAdapter()).getData().get(0)).getUrl());
        // While the errand waits, the title bar's right view is shown. The cancel test uses it.
        assertEquals(View.VISIBLE, chat.getTvRight().getVisibility());
    }

    /** A runner signed up on the server, as his own app would; returns his token. */
    private static String runner() throws Exception {
        // The phone number ends in three digits taken from the count of calls so far, modulo 1000.
        // Runners created at different points in a run get different numbers, for example
        // 13700009042 after 42 calls.
        String phone = "13700009" + String.format("%03d", server.state().calls().size() % 1000);
        post("/login/sendCode", "phone=" + phone);
        // The runner signs in with the code the server recorded for that phone, as the runner's
        // own app would. The token is read from data.token in the reply.
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** A runner bids twice (each bid reaching the chat by the platform's push); the shop turns the first down and confirms the second. */
    private ChatPtActivity agreedPrice() throws Exception {
        // The runner must exist before the request so that bids can be placed on the order in the
        // runner's name.
        String runner = runner();
        ChatPtActivity chat = voiceRequest();
        // The bid is injected into server state and reaches the chat as a type 28 card through the
        // push service.
        server.state().errandBid(chat.order_id, runner, "12.50");
        assertTrue(waitFor(() -> types(chat).contains(28)));
        settle();
        // The first bid is turned down through tvItemChatPtBh on its card.
        tapRow(chat, 28, R.id.tvItemChatPtBh);
        settle();
        server.state().errandBid(chat.order_id, runner, "20.00");
        assertTrue(waitFor(() -> types(chat).contains(28)));
        settle();
        // row() takes the last type 28 card, so the confirm tap lands on the second bid, not the
        // first one.
        tapRow(chat, 28, R.id.tvItemChatPtConfirm);
        settle();
        return chat;
    }

    @Test
    public void confirmedPriceIsWhatTheServerHolds() throws Exception {
        ChatPtActivity chat = agreedPrice();
        JsonObject order = server.state().order(chat.order_id);
        // The confirmed 20.00 is the price the server stores, and is_consult drops to 0 once a
        // price is agreed.
        assertEquals("20.00", order.get("price").getAsString());
        assertEquals(0, order.get("is_consult").getAsInt());
        // Types 65, 30 and 57 follow the agreement. Type 57 is the payment card the payment test
        // taps.
        assertTrue(types(chat).containsAll(java.util.Arrays.asList(65, 30, 57)));
        assertEquals("20.00", chat.orderData.getPrice());
        // Once the price is agreed the errand can no longer be cancelled.
        assertEquals(View.GONE, chat.getTvRight().getVisibility());
    }

    @Test
    public void paymentEndsUnpaid() throws Exception {
        ChatPtActivity chat = agreedPrice();
        // Counts requests before paying, so the first option can be shown to send nothing.
        long calls = sent();
        tapRow(chat, 57, R.id.relItemChatPayWechat);
        // The first option, relItemChatPayWechat, stops with a toast on the device and makes no
        // request.
        assertEquals("您的手机尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, sent());

        tapRow(chat, 57, R.id.relItemChatPayAlipay);
        // The second option, relItemChatPayAlipay, first asks for READ_PHONE_STATE.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests. The test grants the permission and
        // calls onRequestPermissionsResult itself, with the request's own code.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // String.valueOf turns a null toast text into "null", so the check can poll before any
        // toast has been shown.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败")));
        JsonObject order = server.state().order(chat.order_id);
        // After the failed payment, the order stays unpaid with status 3.
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void waitingErrandIsCancelledFromTheTitleBar() throws Exception {
        ChatPtActivity chat = voiceRequest();
        // The title bar's right view cancels a waiting errand, but only after its confirm dialog.
        chat.getTvRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        settle();
        // The server holds status 2 for the cancelled order, and the title bar's right view shows
        // new text.
        assertEquals(2, server.state().order(chat.order_id).get("status").getAsInt());
        assertEquals("已取消", chat.getTvRight().getText().toString());
    }

    @Test
    public void sentPictureVideoAndPositionComeBackFromTheServer() throws Exception {
        ChatPtActivity chat = voiceRequest();
        // Recording in the chat adds a third message, another voice note of type 21.
        record(chat.findViewById(R.id.btnAudio));
        // The voice note, after the request's note and the form.
        assertEquals(java.util.Arrays.asList(21, 58, 21), types(chat));
        assertTrue(last(chat).getUrl().startsWith("/uploads/"));

        chat.findViewById(R.id.tvChatPtImg).performClick();
        File picture = file(".png");
        pick(chat, picture);
        settle();
        LMUserMessage sent = last(chat);
        assertEquals(22, sent.getMsgType());
        // A picture is sent as type 22, and its uploaded path ends in the picked file's name.
        assertTrue(sent.getUrl().startsWith("/uploads/") && sent.getUrl().endsWith(picture.getName()));

        chat.findViewById(R.id.tvChatPtVideo).performClick();
        File video = file(".mp4");
        pick(chat, video);
        settle();
        assertEquals(23, last(chat).getMsgType());
        tapRow(chat, 23, R.id.bivVideo);
        // Tapping a type 23 video message starts a player whose url extra ends in the picked
        // file's name.
        assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").endsWith(video.getName()));

        chat.findViewById(R.id.tvChatPtLocation).performClick();
        Intent map = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SendPostionMapViewActivity.class.getName(), map.getComponent().getClassName());
        // The map screen answers with lat, lon and address extras as strings.
        shadowOf(chat).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("lat", "30.5").putExtra("lon", "120.5").putExtra("address", "东门"));
        settle();
        assertEquals(26, last(chat).getMsgType());
        // A position message stores lon,lat: lat 30.5 and lon 120.5 give "120.5,30.5". The address
        // is kept as the message's text.
        assertEquals("120.5,30.5", last(chat).getUrl());
        assertEquals("东门", last(chat).getShowText());
    }

    /** The requests the app has sent, but the push service's polling. */
    private static long sent() {
        // The push service polls on its own schedule and would change the count at any time. Its
        // /push/poll calls are therefore left out.
        return server.state().calls().stream().filter(r -> !r.path.endsWith("/push/poll")).count();
    }

    private static LMUserMessage last(ChatPtActivity chat) {
        List<?> data = ((ChatPtAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatPt)).getAdapter()).getData();
        // The newest message, since the adapter keeps the chat's order.
        return (LMUserMessage) data.get(data.size() - 1);
    }

    /** Confirms the time picker the form opened, on its first choice (now). */
    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        // The first view whose text matches the confirm label is clicked, accepting the picker's
        // first choice.
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    @Test
    public void filledFormIsWhatTheServerHoldsAndCanBeChangedWhilePriceIsOpen() throws Exception {
        ChatPtActivity chat = voiceRequest();
        ViewGroup form = row(chat, 58);
        ((EditText) form.findViewById(R.id.et_place_address)).setText("东门");
        ((EditText) form.findViewById(R.id.et_target_address)).setText("西门");
        form.findViewById(R.id.schedule_time).performClick();
        confirmPicker();
        form.findViewById(R.id.issue_time).performClick();
        confirmPicker();
        // The goods type at grid position 1 is chosen. The server must store that tile's label.
        tapGrid(form, R.id.rvItemChatGoodsType, 1, R.id.tvItemGoodsType);
        // qivItemChat0 opens a picker that is answered with one picture. The settle call lets the
        // upload finish before the form is sent.
        form.findViewById(R.id.qivItemChat0).performClick();
        pick(chat, file(".png"));
        settle();
        ((EditText) form.findViewById(R.id.et_goods_remark)).setText("易碎");
        form.findViewById(R.id.tvItemChatSub).performClick();
        settle();

        JsonObject order = server.state().order(chat.order_id);
        assertEquals("东门", order.get("place_address").getAsString());
        assertEquals("西门", order.get("target_address").getAsString());
        // The time pickers were confirmed on their first choice, so both stored times end in the
        // default now labels.
        assertTrue(order.get("schedule_time").getAsString().endsWith("立即取件"));
        assertTrue(order.get("issue_time").getAsString().endsWith("立即送件"));
        assertEquals("文件", order.get("goods_type").getAsString());
        // A weight of 5 is stored although the test never sets one: it is the form's default.
        assertEquals("5", order.get("goods_weight").getAsString());
        assertTrue(order.get("goods_img1").getAsString().startsWith("/uploads/"));
        assertEquals("易碎", order.get("remark").getAsString());
        // Sending the form adds a type 61 message to the chat.
        assertTrue(types(chat).contains(61));
        // Sent, the form is locked and offers a change while the price is open.
        form = row(chat, 58);
        assertFalse(form.findViewById(R.id.et_place_address).isEnabled());
        assertTrue(form.findViewById(R.id.tvItemChatUpdate).isEnabled());

        // The update view unlocks the form. A second send changes only the edited remark and keeps
        // the earlier goods type.
        form.findViewById(R.id.tvItemChatUpdate).performClick();
        ((EditText) form.findViewById(R.id.et_goods_remark)).setText("轻放");
        form.findViewById(R.id.tvItemChatSub).performClick();
        settle();
        assertEquals("轻放", server.state().order(chat.order_id).get("remark").getAsString());
        assertEquals("文件", server.state().order(chat.order_id).get("goods_type").getAsString());
    }

    @Test
    public void formIsCheckedBeforeItIsSent() throws Exception {
        ChatPtActivity chat = voiceRequest();
        long calls = sent();
        ViewGroup form = row(chat, 58);
        // The pick-up address is the request's (the shop's fix); the drop-off is asked for.
        assertEquals(ADDRESS, ((EditText) form.findViewById(R.id.et_place_address)).getText().toString());
        // Checks run in a fixed order, each stopping at its toast: drop-off address, pick-up
        // address, pick-up time, drop-off not earlier than pick-up, goods type.
        form.findViewById(R.id.tvItemChatSub).performClick();
        assertEquals("请输入送件地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_place_address)).setText("");
        ((EditText) form.findViewById(R.id.et_target_address)).setText("西门");
        form.findViewById(R.id.tvItemChatSub).performClick();
        assertEquals("请输入取件地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_place_address)).setText("东门");
        form.findViewById(R.id.tvItemChatSub).performClick();
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.schedule_time)).setText("12月31日 18时30分");
        ((TextView) form.findViewById(R.id.issue_time)).setText("12月31日 09时00分");
        // On the same day, pick-up 18:30 with drop-off 09:00 is refused. Moving drop-off to 20:00
        // passes on to the goods type check.
        form.findViewById(R.id.tvItemChatSub).performClick();
        assertEquals("送件时间不得早于取件时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.issue_time)).setText("12月31日 20时00分");
        form.findViewById(R.id.tvItemChatSub).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        settle();
        // None of the refused sends reached the server, and the order's schedule_time is still the
        // empty string.
        assertEquals(calls, sent());
        assertEquals("", server.state().order(chat.order_id).get("schedule_time").getAsString());
    }

    @Test
    public void ratingGivenIsWhatTheServerHoldsAndTheChatShows() throws Exception {
        ChatPtActivity chat = agreedPrice();
        // Injecting the rating request with two tags brings a type 33 rating card into the chat.
        server.state().errandRatingAsked(chat.order_id, "准时", "礼貌");
        assertTrue(waitFor(() -> types(chat).contains(33)));
        settle();
        ViewGroup card = row(chat, 33);
        // The card's last view sends the rating (its tags use the same id).
        View send = card.getChildAt(card.getChildCount() - 1);
        long calls = sent();
        send.performClick();
        // With no stars set, the send is refused on the device first, and with stars but no tag it
        // is refused next. Neither sends a request.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) card.findViewById(R.id.ratingBar)).setRating(4);
        send.performClick();
        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, sent());

        // Selects the tag at position 1, the second of the two injected tags.
        tapGrid(card, R.id.rvItemChatEva, 1, R.id.tvItemChatEva);
        send.performClick();
        settle();
        // Once rated, the server holds 4 stars, and the type 33 card is replaced by a type 34
        // result.
        assertEquals(4, server.state().order(chat.order_id).get("star").getAsInt());
        assertFalse(types(chat).contains(33));
        LMUserMessage rated = last(chat);
        assertEquals(34, rated.getMsgType());
        // getT marks each tag: 0 for the first tag, which was left alone, and 1 for the tapped
        // second tag.
        assertEquals(0, rated.getEvaList().get(0).getT());
        assertEquals(1, rated.getEvaList().get(1).getT());
        // The result card shows the rating as a float with one decimal place, so 4 reads 4.0
        // before the suffix.
        assertEquals("4.0星好评", ((TextView) row(chat, 34).findViewById(R.id.tvItemChatStar)).getText().toString());
    }
}
