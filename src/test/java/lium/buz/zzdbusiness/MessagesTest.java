/*
 * Covers messages end to end. Rows seeded in the stub server are found in the on-screen lists and
 * tapped. where reduces each started intent to the target's simple class name plus chosen extras,
 * so one string comparison checks both. Read marks are checked on the server and in the red dots
 * after a screen resumes. The push tests create the push service the app itself started, feed
 * pushes through the stub, and check which open chats directly, which reach an open chat, and
 * which become notifications. row and waitFor poll, since lists fill only after the server
 * answers.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;

import static lium.buz.zzdbusiness.AppRun.texts;
import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message centre and its read marks, the driver's own messages, and the platform's pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class MessagesTest extends ServerTest {
    /**
     * The stub server's sample driver, whose id 1 matches the driver_id written into every seeded
     * message.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /** A message of the category (type), of its own kind, unread. */
    private static JsonObject message(String id, String type, String kind, String title, String time) {
        // The JSON is written with single quotes for readability; json swaps them for double
        // quotes. A title containing a quote would therefore break the text, so seeded titles
        // avoid them.
        return json(String.format("{'id':'%s','driver_id':'1','type':'%s','kind':'%s','title':'%s','brief':'about %s','create_time':'%s','is_read':'0'}",
                id, type, kind, title, title, time));
    }

    private static JsonObject json(String text) {
        // Every single quote becomes a double quote, so values cannot contain an apostrophe.
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    private static <T extends Activity> ActivityController<T> run(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ActivityController<MainActivity> openMain() throws Exception {
        UserUtils.login(TOKEN);
        // Passes the splash as the app does and builds the main screen from the intent it started.
        return run(AppRun.throughSplash());
    }

    /** The screen that tapping this view starts. */
    private static Intent tap(Activity from, View view) {
        // Drains starts already recorded for this activity so nextStarted returns the one this tap
        // produced.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        view.performClick();
        return nextStarted(from);
    }

    /** The screen an intent opens (simple name) and the given extras. */
    private static String where(Intent i, String... extras) {
        // The short class name may still carry a package, so everything up to the last dot is
        // dropped: a start of WalletActivity gives WalletActivity, then each named extra follows
        // after a space.
        StringBuilder b = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // An extra the intent lacks appends null, which then shows in the compared string.
        for (String e : extras) b.append(' ').append(i.getExtras().get(e));
        return b.toString();
    }

    /** The list's row that shows this text, once it shows. */
    private static View row(Activity a, int list, String text) {
        RecyclerView rows = a.findViewById(list);
        // A one-slot array lets the polling lambda hand back the row it found, since it cannot
        // assign a local.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Every child is scanned, so if several rows contain the text the last one wins;
                // only rows already laid out are children, which is why the config gives the
                // screen extra height.
                if (texts(rows.getChildAt(i)).contains(text)) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        // Null if no row showed the text in time; the callers' next step then fails on it.
        return found[0];
    }

    /** The category screen that the message centre's row of this name opens. */
    private static Activity category(Activity list, String name) throws Exception {
        return run(tap(list, row(list, R.id.recyclerView, name))).get();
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
        // v_isread is the unread dot on a category row; it shows here because c1 was seeded
        // unread.
        assertTrue(shown(row(list.get(), R.id.recyclerView, "投诉消息"), R.id.v_isread));

        Activity category = run(tap(list.get(), row(list.get(), R.id.recyclerView, "投诉消息"))).get();
        // Opening the message's detail is what marks it read, which the server check two lines
        // down waits for.
        Intent detail = tap(category, row(category, R.id.recycler, "late pickup"));
        assertTrue(texts(run(detail).get().getWindow().getDecorView()).contains("about late pickup"));
        assertTrue(waitFor(() -> server.state().messageRead("c1")));

        // Resuming makes the list ask the server again, so the category row reflects c1 now being
        // read.
        list.pause().resume();
        assertTrue(waitFor(() -> !shown(row(list.get(), R.id.recyclerView, "投诉消息"), R.id.v_isread)
                && shown(row(list.get(), R.id.recyclerView, "优惠券消息"), R.id.v_isread)));
        // The title bar's right text marks everything read at once, clearing the coupon category
        // that was never opened.
        click(list.get(), R.id.base_tv_right);
        assertTrue(waitFor(() -> !shown(row(list.get(), R.id.recyclerView, "优惠券消息"), R.id.v_isread)));
        main.pause().resume();
        assertTrue(waitFor(() -> !shown(main.get().getWindow().getDecorView(), R.id.ivRemind)));
    }

    @Test
    public void messageKindsOpenTheirScreens() throws Exception {
        // s3 gets link_url added before it is stored, so the stub keeps the link; s4 has the same
        // kind without one.
        JsonObject linked = message("s3", "1", "3", "new rules", "2024-05-01 10:00:00");
        linked.addProperty("link_url", "https://news.example/rules");
        server.state().addMessage(message("s4", "1", "3", "holiday", "2024-04-30 08:00:00"));
        server.state().addMessage(message("s1", "1", "1", "about us", "2024-05-01 08:00:00"));
        server.state().addMessage(message("s2", "1", "2", "circle news", "2024-05-01 09:00:00"));
        server.state().addMessage(linked);
        JsonObject order = message("o1", "4", "0", "order paid", "2024-05-01 11:00:00");
        order.addProperty("extend_id", "CTC77");
        server.state().addMessage(order);
        server.state().addMessage(message("w1", "2", "0", "change credited", "2024-05-01 12:00:00"));
        server.state().addMessage(message("w2", "3", "0", "coupon granted", "2024-05-01 12:00:00"));
        ActivityController<MainActivity> main = openMain();
        Activity list = run(tap(main.get(), main.get().findViewById(R.id.right_bar))).get();

        Activity system = category(list, "系统消息");
        // This first call only waits for the list to load before the day-grouping checks.
        row(system, R.id.recycler, "holiday");
        // grouped by day, newest first: the day shows above its first message only
        assertTrue(shown(row(system, R.id.recycler, "new rules"), R.id.tv_time));
        // s3 and s1 fall on the same day with s3 newer, so only s3 shows the day; s4 starts an
        // earlier day and shows its own.
        assertTrue(!shown(row(system, R.id.recycler, "about us"), R.id.tv_time) && shown(row(system, R.id.recycler, "holiday"), R.id.tv_time));
        assertEquals("AboutActivity", where(tap(system, row(system, R.id.recycler, "about us"))));
        assertEquals("XianQActivity", where(tap(system, row(system, R.id.recycler, "circle news"))));
        assertEquals("WebUrlActivity https://news.example/rules", where(tap(system, row(system, R.id.recycler, "new rules")), "url"));
        // With no link, a kind 3 message opens a web page addressed by its own id, which is all
        // that is checked of the address.
        assertTrue(where(tap(system, row(system, R.id.recycler, "holiday")), "url").endsWith("?id=s4"));
        assertTrue(waitFor(() -> server.state().messageRead("s1") && server.state().messageRead("s4")));

        Activity orders = category(list, "订单消息");
        // Order messages open the chat of the order named in extend_id.
        assertEquals("ChatActivity CTC77", where(tap(orders, row(orders, R.id.recycler, "order paid")), "order_id"));
        assertTrue(waitFor(() -> server.state().messageRead("o1")));

        // change (2) and coupon (3) messages both open the wallet
        Activity change = category(list, "零钱消息");
        assertEquals("WalletActivity", where(tap(change, row(change, R.id.recycler, "change credited"))));
        Activity coupons = category(list, "优惠券消息");
        assertEquals("WalletActivity", where(tap(coupons, row(coupons, R.id.recycler, "coupon granted"))));
        assertTrue(waitFor(() -> server.state().messageRead("w1") && server.state().messageRead("w2")));
    }

    /**
     * Driver messages use numeric id, type and is_read, unlike the message-centre rows above, and
     * carry brief, content and extend_id.
     */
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
        // A type 1 message opens the chat of the order in extend_id, with fride_id 1.
        assertEquals("ChatActivity CTC5 1", where(tap(msgs, row(msgs, R.id.lRecyclerView, "passenger wrote")), "order_id", "fride_id"));
        // A type 5 message opens the detail screen carrying the message's brief under the content
        // extra, not its content field.
        assertEquals("MsgDetailActivity brief of complaint closed", where(tap(msgs, row(msgs, R.id.lRecyclerView, "complaint closed")), "content"));
        // A type 6 message opens the wallet on page 1.
        assertEquals("WalletActivity 1", where(tap(msgs, row(msgs, R.id.lRecyclerView, "money in")), "page"));
    }

    private ServiceController<EaseMobService> service;

    @After
    public void stopPushService() {
        if (service != null) service.destroy();
    }

    /** The push service the app started, created as the system would. */
    private void pushService() {
        // Reads the service start the app made, so it must run after the sign-in that leads to it.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EaseMobService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(EaseMobService.class, started).create();
    }

    private static void push(int s, String p, String m, int z) {
        // S is the push type, P the order id, M the message text and Z a flag that, as the
        // notifications below show, picks the errand chat when 1.
        server.state().push(json(String.format("{'S':%d,'P':'%s','M':'%s','Z':%d}", s, p, m, z)));
    }

    @Test
    public void pushesReachTheirScreensOrNotifications() throws Exception {
        UserUtils.login(TOKEN);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JsonObject order = json("{'id':94,'order_id':'CTC94','type':1,'status':2,'driver_id':1,'uid':7,'place_lat':'30.0','place_lng':'120.0'}");
        server.state().addOrder(order);
        pushService();
        push(18, "CTC90", "x", 0);
        push(19, "CTC91", "x", 0);
        // CTC94 is seeded above as an order of this driver, so this push has an order to open.
        push(23, "CTC94", "", 0);
        push(70, "SFC93", "", 0);
        Map<String, Intent> chats = new TreeMap<>();
        // Polls until two chats have started; the TreeMap orders them by key, so the comparison
        // does not depend on which push was handled first.
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null) chats.put(where(i, "order_id", "fride_id"), i);
            return chats.size() == 2;
        }));
        // Types 23 and 70 each open a chat, with different fride_id values; the two type 18 and 19
        // pushes add no chat here.
        assertEquals("[ChatActivity CTC94 21212, ChatActivity SFC93 12121]", chats.keySet().toString());
        // None of the pushes so far produced a notification.
        assertEquals(0, shadowOf(nm).size());

        // any other type is a chat message: the open chat of its order shows it, with no notification
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<Activity> chat = run(chats.get("ChatActivity CTC94 21212"));
        assertTrue(waitFor(() -> server.state().calls().stream().anyMatch(r -> r.path.endsWith("/site/get_push"))
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0)); // its first, empty history is in
        server.state().passengerSays("CTC94", "on my way"); // the platform pushes it (S 20)
        // The line shows in the chat that is open, and no notification appears for it.
        assertTrue(row(chat.get(), R.id.rvChat, "on my way") != null);
        assertEquals(0, shadowOf(nm).size());
        // With the chat gone, a chat push can no longer be shown in a screen, so the next one must
        // become a notification.
        chat.pause().stop().destroy();

        // else a notification opening its chat, with the app's message sound
        push(20, "CTC96", "at the gate", 0);
        assertTrue(waitFor(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("at the gate", shadowOf(n).getContentText().toString());
        // The sound is the app's raw message resource, addressed by package name and resource id.
        assertEquals("android.resource://lium.buz.zzdbusiness/" + R.raw.message, n.sound.toString());
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        // The notification's intent opens the chat of the push's order.
        assertEquals("ChatActivity CTC96", where(shadowOf(n.contentIntent).getSavedIntent(), "order_id"));
        // the next order's message opens that order
        push(20, "CTC97", "at the door", 0);
        // Index 0 is read again: the count stays at one, with the new push's text in the first
        // notification.
        assertTrue(waitFor(() -> "at the door".equals(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString())));
        assertEquals("ChatActivity CTC97", where(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent(), "order_id"));
        push(20, "PT95", "errand update", 1);
        assertTrue(waitFor(() -> "errand update".equals(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString())));
        // Z 1 opens the errand chat screen rather than the ride chat.
        assertEquals("ChatPtActivity PT95", where(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent(), "order_id"));
    }
}
