package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.broadcast.BadgeReceiver;
import lium.buz.zzdbusiness.event.TalkNewFirendsReqeustEvent;
import lium.buz.zzdbusiness.event.TalkRoomChangeEvent;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.MessageCategoryActivity;
import lium.buz.zzdbusiness.jingang.bean.BaseCData;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message centre and its read marks, the driver's own messages, and the platform's pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class MessagesTest extends ServerTest {
    private static final String TOKEN = "sample-token-driver-1";

    /** A message of the category (type), of its own kind, unread. */
    private static JsonObject message(String id, String type, String kind, String title, String time) {
        return json(String.format("{'id':'%s','driver_id':'1','type':'%s','kind':'%s','title':'%s','brief':'about %s','create_time':'%s','is_read':'0'}",
                id, type, kind, title, title, time));
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    private static <T extends Activity> ActivityController<T> run(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ActivityController<MainActivity> openMain() throws Exception {
        UserUtils.login(TOKEN);
        return run(AppRun.throughSplash());
    }

    /** The screen that tapping this view starts. */
    private static Intent tap(Activity from, View view) {
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        view.performClick();
        return nextStarted(from);
    }

    /** The screen an intent opens (simple name) and the given extras. */
    private static String where(Intent i, String... extras) {
        StringBuilder b = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String e : extras) b.append(' ').append(i.getExtras().get(e));
        return b.toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list's row that shows this text, once it shows. */
    private static View row(Activity a, int list, String text) {
        RecyclerView rows = a.findViewById(list);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readMessageIsNoLongerCountedUnread() throws Exception {
        server.state().addMessage(message("c1", "5", "0", "late pickup", "2024-05-02 09:00:00"));
        server.state().addMessage(message("b1", "3", "0", "coupon added", "2024-05-02 10:00:00"));
        ActivityController<MainActivity> main = openMain();
        assertTrue(waitFor(() -> shown(main.get().getWindow().getDecorView(), R.id.ivRemind)));
        ActivityController<Activity> list = run(tap(main.get(), main.get().findViewById(R.id.right_bar)));
        assertTrue(shown(row(list.get(), R.id.recyclerView, "投诉消息"), R.id.v_isread));

        Activity category = run(tap(list.get(), row(list.get(), R.id.recyclerView, "投诉消息"))).get();
        Intent detail = tap(category, row(category, R.id.recycler, "late pickup"));
        assertTrue(texts(run(detail).get().getWindow().getDecorView()).contains("about late pickup"));
        assertTrue(waitFor(() -> server.state().messageRead("c1")));

        list.pause().resume();
        assertTrue(waitFor(() -> !shown(row(list.get(), R.id.recyclerView, "投诉消息"), R.id.v_isread)
                && shown(row(list.get(), R.id.recyclerView, "优惠券消息"), R.id.v_isread)));
        click(list.get(), R.id.base_tv_right);
        assertTrue(waitFor(() -> !shown(row(list.get(), R.id.recyclerView, "优惠券消息"), R.id.v_isread)));
        main.pause().resume();
        assertTrue(waitFor(() -> !shown(main.get().getWindow().getDecorView(), R.id.ivRemind)));
    }

    @Test
    public void messageKindsOpenTheirScreens() throws Exception {
        JsonObject linked = message("s3", "1", "3", "new rules", "2024-05-01 10:00:00");
        linked.addProperty("link_url", "https://news.example/rules");
        server.state().addMessage(message("s4", "1", "3", "holiday", "2024-04-30 08:00:00"));
        server.state().addMessage(message("s1", "1", "1", "about us", "2024-05-01 08:00:00"));
        server.state().addMessage(message("s2", "1", "2", "circle news", "2024-05-01 09:00:00"));
        server.state().addMessage(linked);
        JsonObject order = message("o1", "4", "0", "order paid", "2024-05-01 11:00:00");
        order.addProperty("extend_id", "CTC77");
        server.state().addMessage(order);
        UserUtils.login(TOKEN);
        Context app = RuntimeEnvironment.getApplication();

        Activity system = run(new Intent(app, MessageCategoryActivity.class).putExtra("type", "1").putExtra("title", "系统消息")).get();
        row(system, R.id.recycler, "holiday");
        // grouped by day, newest first: the day shows above its first message only
        assertTrue(shown(row(system, R.id.recycler, "new rules"), R.id.tv_time));
        assertTrue(!shown(row(system, R.id.recycler, "about us"), R.id.tv_time) && shown(row(system, R.id.recycler, "holiday"), R.id.tv_time));
        assertEquals("AboutActivity", where(tap(system, row(system, R.id.recycler, "about us"))));
        assertEquals("XianQActivity", where(tap(system, row(system, R.id.recycler, "circle news"))));
        assertEquals("WebUrlActivity https://news.example/rules", where(tap(system, row(system, R.id.recycler, "new rules")), "url"));
        assertTrue(where(tap(system, row(system, R.id.recycler, "holiday")), "url").endsWith("?id=s4"));
        assertTrue(waitFor(() -> server.state().messageRead("s1") && server.state().messageRead("s4")));

        Activity orders = run(new Intent(app, MessageCategoryActivity.class).putExtra("type", "4").putExtra("title", "订单消息")).get();
        assertEquals("ChatActivity CTC77", where(tap(orders, row(orders, R.id.recycler, "order paid")), "order_id"));
        assertTrue(waitFor(() -> server.state().messageRead("o1")));

        server.state().addMessage(message("w1", "3", "0", "wallet credited", "2024-05-01 12:00:00"));
        Activity coupons = run(new Intent(app, MessageCategoryActivity.class).putExtra("type", "3").putExtra("title", "优惠券消息")).get();
        assertEquals("WalletActivity", where(tap(coupons, row(coupons, R.id.recycler, "wallet credited"))));
        assertTrue(waitFor(() -> server.state().messageRead("w1")));
    }

    private static JsonObject driverMessage(int id, int type, String title, String extendId) {
        return json(String.format("{'id':%d,'driver_id':'1','type':%d,'is_read':0,'title':'%s','brief':'brief of %s','content':'content of %s','create_date':'2024-05-01','extend_id':'%s'}",
                id, type, title, title, title, extendId));
    }

    @Test
    public void driverMessagesOpenByType() throws Exception {
        server.state().addDriverMessage(driverMessage(1, 1, "passenger wrote", "CTC5"));
        server.state().addDriverMessage(driverMessage(2, 5, "complaint closed", ""));
        server.state().addDriverMessage(driverMessage(4, 6, "money in", ""));
        ActivityController<MainActivity> main = openMain();
        Activity msgs = run(tap(main.get(), main.get().findViewById(R.id.linMainSliding2))).get();
        assertEquals("ChatActivity CTC5 1", where(tap(msgs, row(msgs, R.id.lRecyclerView, "passenger wrote")), "order_id", "fride_id"));
        assertEquals("MsgDetailActivity brief of complaint closed", where(tap(msgs, row(msgs, R.id.lRecyclerView, "complaint closed")), "content"));
        assertEquals("WalletActivity 1", where(tap(msgs, row(msgs, R.id.lRecyclerView, "money in")), "page"));
    }

    /** What the open screens receive over EventBus. */
    public static class Screens {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(TalkRoomChangeEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(TalkNewFirendsReqeustEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(BaseCData e) {
            events.add(e.getP());
        }
    }

    private static void push(int s, String p, String m, int z) {
        server.state().push(json(String.format("{'S':%d,'P':'%s','M':'%s','Z':%d}", s, p, m, z)));
    }

    @Test
    public void pushesReachTheirScreensOrNotifications() {
        UserUtils.login(TOKEN);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<EaseMobService> service = Robolectric.buildService(EaseMobService.class).create();
        Screens screens = new Screens();
        EventBus.getDefault().register(screens);
        try {
            push(18, "CTC90", "x", 0);
            push(19, "CTC91", "x", 0);
            push(15, "", "", 0);
            assertTrue(waitFor(() -> screens.events.size() == 1));
            assertTrue(screens.events.get(0) instanceof TalkRoomChangeEvent);
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(0, shadowOf(nm).size());
            push(16, "", "", 0);
            assertTrue(waitFor(() -> screens.events.size() == 2 && screens.events.get(1) instanceof TalkNewFirendsReqeustEvent));

            push(23, "CTC92", "", 0);
            push(70, "SFC93", "", 0);
            List<String> chats = new ArrayList<>();
            assertTrue(waitFor(() -> {
                Intent i = shadowOf(app).getNextStartedActivity();
                if (i != null) chats.add(where(i, "order_id", "fride_id"));
                return chats.size() == 2;
            }));
            assertTrue(chats.contains("ChatActivity CTC92 21212") && chats.contains("ChatActivity SFC93 12121"));

            // any other type is a chat message: a notification opening its chat, with the app's message sound
            push(20, "CTC94", "on my way", 0);
            assertTrue(waitFor(() -> shadowOf(nm).size() == 1 && screens.events.contains("CTC94")));
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("on my way", shadowOf(n).getContentText().toString());
            assertEquals("android.resource://lium.buz.zzdbusiness/" + R.raw.message, n.sound.toString());
            assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
            assertEquals("ChatActivity CTC94", where(shadowOf(n.contentIntent).getSavedIntent(), "order_id"));
            push(20, "PT95", "errand update", 1);
            assertTrue(waitFor(() -> "errand update".equals(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString())));
            assertEquals("ChatPtActivity PT95", where(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent(), "order_id"));

            // the badge broadcast clears the notification it names
            Bundle badge = new Bundle();
            badge.putInt("redDotNum", 0);
            badge.putInt("notificationId", 2);
            new BadgeReceiver().onReceive(app, new Intent().putExtra("redDotNumBundle", badge));
            assertEquals(0, shadowOf(nm).size());
        } finally {
            EventBus.getDefault().unregister(screens);
            service.destroy();
        }
    }
}
