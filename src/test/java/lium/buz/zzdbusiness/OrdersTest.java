/*
 * Robolectric tests of how a driver gets and handles orders: pushed new orders, the nearby list
 * with its filters, grabbing, the order lists by state, ratings and the daily ranking. Each test
 * creates a fresh driver through the stub server's login endpoints, puts orders on the server in
 * that driver's area, then starts the app and, where pushes matter, the push service. until()
 * stands in for waiting: it runs the main looper with its clock moving forward while real time
 * passes for background work. Static counters give every driver and every order made during the
 * run its own phone suffix, area and id, so tests never see one another's data.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import lium.buz.zzdbusiness.dialog.NewOrderDialog;
import lium.buz.zzdbusiness.jingang.activity.EvaActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderConstantlyActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderNewActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderPtActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderReceivingSettingsActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderTotalActivity;
import lium.buz.zzdbusiness.jingang.activity.RankActivity;
import lium.buz.zzdbusiness.jingang.activity.XianQActivity;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.fragment.OrderFragment;
import lium.buz.zzdbusiness.jingang.service.EaseMobService;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Getting orders: the new-order push and grab, nearby orders, the order lists, ratings and rankings, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class, qualifiers = "h1600dp")
public class OrdersTest extends ServerTest {
    /**
     * Drivers made so far in this run. The third one gets the phone suffix "0003" and the area
     * 1003.
     */
    private static int phones;
    /**
     * Orders made so far. The fifth, made with mark "CTC", gets id 5 and order id "CTC5".
     */
    private static int orders;
    /**
     * The area of the last driver signed in through driver(); orderData places every order there.
     * serverDriver alone leaves it unchanged, so making a rival does not move the orders.
     */
    private static int aid;
    /**
     * Set by pushService and destroyed after each test, so a push service never carries into the
     * next test.
     */
    private ServiceController<EaseMobService> service;

    @After
    public void stopPushService() {
        // Tests that never call pushService leave this null, so there is nothing to destroy.
        if (service != null) service.destroy();
    }

    // ---- the driver, the server's orders and the app's start

    /** A new certified driver of this type on the server, his business open, in an area of his own; returns the token. */
    private static String serverDriver(int type) throws Exception {
        // %04d pads the count to four digits, for example 7 becomes "0007".
        String phone = "1360000" + String.format("%04d", ++phones);
        post("/login/sendCode", "phone=" + phone);
        // The login uses the code the stub server recorded for this phone when sendCode was
        // posted.
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        String token = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // Status 2 (certified, per the doc), the given type, business 1 (open), and an area of its
        // own, 1000 plus the driver count.
        server.state().setDriverField(token, "status", 2);
        server.state().setDriverField(token, "type", type);
        server.state().setDriverField(token, "business", 1);
        server.state().setDriverField(token, "aid", 1000 + phones);
        return token;
    }

    /** A new driver (see serverDriver) signed in on the app; the orders made next are placed in his area. */
    private static String driver(int type) throws Exception {
        String token = serverDriver(type);
        UserUtils.login(token);
        // Matches the area serverDriver just set, since phones has not changed in between.
        aid = 1000 + phones;
        return token;
    }

    /** An order waiting for a driver, `km` north of the device, placed by a passenger ten minutes ago (not yet on the server). */
    private static JsonObject orderData(String mark, int type, double km) {
        String id = mark + (++orders);
        JsonObject o = new JsonObject();
        o.addProperty("id", orders);
        o.addProperty("order_id", id);
        o.addProperty("type", type);
        o.addProperty("aid", aid);
        o.addProperty("status", 1);
        o.addProperty("place_address", "from " + id);
        o.addProperty("target_address", "to " + id);
        // One degree of latitude is taken as 111.2 km, so 2 km puts the pickup 0.01799 degrees
        // north of LAT at the same longitude.
        o.addProperty("place_lat", String.valueOf(LAT + km / 111.2));
        o.addProperty("place_lng", String.valueOf(LNG));
        o.addProperty("audio", "https://files.example/voice/" + id + ".aac");
        o.addProperty("audio_length", "5");
        // create_time is a local date-time string, while in_time is epoch seconds set 600 s in the
        // past.
        o.addProperty("create_time", now());
        o.addProperty("in_time", System.currentTimeMillis() / 1000 - 600);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Puts the order on the server (a waiting one is pushed to the drivers); returns its id. */
    private static String add(JsonObject order) {
        server.state().addOrder(order);
        return order.get("order_id").getAsString();
    }

    private static String order(String mark, int type, double km) {
        return add(orderData(mark, type, km));
    }

    /** An order the driver took today, now in this state (3 in progress, 9 to be paid, 10 finished, 2 cancelled). */
    private static JsonObject held(String token, int type, int status) {
        // A base order 1 km north in the driver's area, overridden with the given status, this
        // driver's id and a receive time of now.
        JsonObject o = orderData("CTC", type, 1);
        o.addProperty("status", status);
        o.addProperty("driver_id", driverId(token));
        o.addProperty("receive_time", now());
        return o;
    }

    /** Starts the app at the splash and returns the screen it goes on to (the main screen); the driver's info is in by then. */
    private static Intent startApp() {
        return AppRun.throughSplash();
    }

    private static MainActivity openMain() throws Exception {
        return AppRun.start(startApp());
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the class among the main screen's fragments, and fails the
        // test with an AssertionError if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view of the fragment and starts the screen it opens. */
    private static <T extends Activity> T open(Fragment f, int id) throws Exception {
        f.getView().findViewById(id).performClick();
        // Idling first lets a start the click posted happen before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.start(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    /** The push service the app started, created as the system would. */
    private void pushService() {
        // Reads the service the app asked to start; only create() runs, with no start command.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EaseMobService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(EaseMobService.class, started).create();
    }

    // ---- waiting and looking

    /** Runs the main looper (its clock going on by 50 ms a round) until the condition holds, for at most 10 s. */
    private static boolean until(BooleanSupplier condition) {
        // The 10 s limit is real time. Each round moves the looper clock 50 ms and sleeps 10 ms,
        // so at most about 1000 rounds, or roughly 50 s of looper time, pass before it gives up.
        // An interrupt also returns false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** Waits for the app to start a screen of this class for this order (others it starts meanwhile are passed over). */
    private static Intent started(Class<?> screen, String orderId) {
        // A one-element array, because the lambda cannot assign a local. Every started activity up
        // to the match is consumed, so non-matching starts are dropped and later calls no longer
        // see them.
        Intent[] found = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(screen.getSimpleName() + " for " + orderId, until(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())
                        && orderId.equals(next.getStringExtra("order_id"))) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The orders of the screens the app starts (pushed orders open theirs) until it opens this one's. */
    private static List<String> openedUntil(String orderId) {
        List<String> opened = new ArrayList<>();
        assertTrue(until(() -> {
            // Drains every start, recording its order_id extra, which is null for screens started
            // without one; callers then check which pushed orders opened a screen.
            for (Intent next; (next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened.add(next.getStringExtra("order_id"));
            }
            return opened.contains(orderId);
        }));
        return opened;
    }

    /** The requests the server got for this path (with this type, when one is given). */
    private static int calls(String path, String... type) {
        int n = 0;
        for (StubServer.Request r : server.state().calls()) {
            // Only the first type argument is used. It is compared with the request's type
            // parameter, so calls("/order/is_carry", "2") counts only the checks made for type 2.
            if (r.path.endsWith(path) && (type.length == 0 || type[0].equals(r.get("type")))) n++;
        }
        return n;
    }

    /** The shown texts under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE, together with everything under it, adds nothing, so hidden
        // labels never make a row match.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row of the list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The page of a tab screen (OrderActivity and the like). */
    private static Fragment tab(Activity screen, int i) {
        // Pages follow the tab order. In the taxi order screen, tabs 0 to 3 hold the statuses 3,
        // 9, 10 and 2.
        return ((SimpleFragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.noScrollViewPage)).getAdapter()).getItem(i);
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.lRecyclerView);
    }

    private static int driverId(String token) {
        return server.state().driverByToken(token).get("id").getAsInt();
    }

    // ---- nearby orders

    /** Opens the nearby orders from the home screen and waits for the list it asks for once located. */
    private static OrderNewActivity openNearby(MainActivity main) throws Exception {
        // Waits for a list request newer than this baseline and for the loading dialog to be
        // absent or closed, so the rows come from the list asked for when located.
        int asked = calls("/order/get_new_order_list");
        OrderNewActivity nearby = open(fragment(main, MainFragment.class), R.id.tvMainDriver3);
        assertTrue(until(() -> calls("/order/get_new_order_list") > asked && (nearby.loadingDialog == null || !nearby.loadingDialog.isShowing())));
        return nearby;
    }

    private static RecyclerView nearbyList(OrderNewActivity nearby) {
        return nearby.findViewById(R.id.lRecyclerView);
    }

    /** Taps the grab button of the order's row, once its wait is over. */
    private static void grabInList(OrderNewActivity nearby, String orderId) {
        // Until a row's wait is over its button shows a different label, so the wait is for the
        // grab label itself; on failure the message lists the rows' texts.
        assertTrue("rows: " + texts(nearbyList(nearby)), until(() -> row(nearbyList(nearby), orderId) != null
                && texts(row(nearbyList(nearby), orderId)).contains("立即抢单")));
        row(nearbyList(nearby), orderId).findViewById(R.id.tvItemOrderQiang).performClick();
    }

    // ---- jobs

    @Test
    public void pushedOrderIsShownAnnouncedAndGrabbed() throws Exception {
        // A taxi driver (type 1); the push service is taken as started by the app's splash.
        String token = driver(1);
        startApp();
        pushService();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 1000 ms duration, and every player created is recorded, so
        // the test can see which sound played last.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        String orderId = order("CTC", 1, 2);
        AppRun.start(started(OrderConstantlyActivity.class, orderId));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("from " + orderId, ((TextView) dialog.findViewById(R.id.tvOCAds0)).getText().toString());
        // The 2 km offset shows as 2.00km, with the order type's label after it.
        assertEquals("实时距您2.00km-出租车", ((TextView) dialog.findViewById(R.id.tvOCType)).getText().toString());
        TextView grab = dialog.findViewById(R.id.butOC);
        assertTrue(grab.getText().toString().endsWith("秒后抢单"));

        // The chime, then the order's own voice; grabbing opens once the 3 s and the voice's 5 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After 9 s the last player created holds the order's own voice file, following the chime.
        assertEquals(DataSource.toDataSource("https://files.example/voice/" + orderId + ".aac"), players.get(players.size() - 1).getDataSource());
        assertEquals("立即抢单", grab.getText().toString());
        grab.performClick();
        started(ChatActivity.class, orderId);
        JsonObject taken = server.state().order(orderId);
        // A successful grab makes the order status 3 with this driver's id.
        assertEquals(3, taken.get("status").getAsInt());
        assertEquals(driverId(token), taken.get("driver_id").getAsInt());
    }

    /** A swipe up on the dialog, from its address line, higher than dp25. */
    private static void swipeUp(Dialog dialog) {
        View from = dialog.findViewById(R.id.tvOCAds0);
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        // getDimension gives pixels, so the finger rises 20 px more than dp25.
        float up = dialog.getContext().getResources().getDimension(R.dimen.dp25) + 20;
        // Down at the centre of the address line, and up 100 ms later at the raised point,
        // dispatched through the dialog as a real swipe would be.
        long t = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - up, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownFrom(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvOCAds0)).getText().toString();
    }

    @Test
    public void pushedOrdersAreLetGoWithASwipeUp() throws Exception {
        driver(1);
        startApp();
        pushService();
        // Baseline of grab requests; letting orders go must never add to it.
        int grabs = calls("/order/grab_order");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String first = order("CTC", 1, 2);
        // The screen is singleTask: the controller hands the second push's intent to the open screen, as the system would.
        ActivityController<OrderConstantlyActivity> screen =
                Robolectric.buildActivity(OrderConstantlyActivity.class, started(OrderConstantlyActivity.class, first)).setup();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog));
        Dialog shown = ShadowDialog.getLatestDialog();
        // 3 s of looper time pass before the second push, so the chime it causes is a new player
        // on top of this count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int played = players.size();
        String second = order("CTC", 1, 2);
        screen.newIntent(started(OrderConstantlyActivity.class, second));
        // The second order waits behind the first, announced by the chime.
        assertTrue(until(() -> players.size() > played));
        assertEquals("from " + first, shownFrom(shown));

        // The first swipe closes the first dialog and shows the queued order, and the screen stays
        // open.
        swipeUp(shown);
        assertFalse(shown.isShowing());
        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next instanceof NewOrderDialog && next.isShowing());
        assertEquals("from " + second, shownFrom(next));
        assertFalse(screen.get().isFinishing());
        // With the queue empty, the second swipe finishes the screen.
        swipeUp(next);
        assertTrue(screen.get().isFinishing());
        assertEquals(grabs, calls("/order/grab_order"));
    }

    @Test
    public void refusedGrabOfAPushedOrderShowsTheServersWordThenCloses() throws Exception {
        driver(1);
        startApp();
        pushService();
        String orderId = order("CTC", 1, 2);
        OrderConstantlyActivity screen = AppRun.start(started(OrderConstantlyActivity.class, orderId));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second fresh driver takes the order on the server first, so the app's later grab must
        // be refused.
        post("/order/grab_order", "token=" + serverDriver(1) + "&order_id=" + orderId);
        // 9 s of looper time let the grab button become active before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        dialog.findViewById(R.id.butOC).performClick();
        assertTrue(until(() -> "order already taken".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        // Three seconds on the screen's clock, then it lets the order go and, with none queued, closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nearbyOrdersListWithinFilters() throws Exception {
        driver(1);
        // Two taxi orders at 2 and 30 km, and a carpool order (type 3) at 3 km, all in this
        // driver's area.
        String near = order("CTC", 1, 2);
        String far = order("CTC", 1, 30);
        String carpool = order("SFC", 3, 3);
        OrderNewActivity nearby = openNearby(openMain());
        RecyclerView list = nearbyList(nearby);
        assertTrue("rows: " + texts(list), until(() -> row(list, near) != null && row(list, far) != null && row(list, carpool) != null));

        ((EditText) nearby.findViewById(R.id.etSlidingOrderNew0)).setText("0");
        ((EditText) nearby.findViewById(R.id.etSlidingOrderNew1)).setText("10");
        click(nearby, R.id.butSlidingOrderNew1);
        assertTrue(until(() -> row(list, near) != null && row(list, far) == null && row(list, carpool) != null));
        // The type grid: taxi (the first of taxi and carpool) only.
        RecyclerView types = nearby.findViewById(R.id.rvSlidingOrderNew);
        row(types, "出租车").findViewById(R.id.tvItemOrderType).performClick();
        assertTrue(until(() -> row(list, near) != null && row(list, carpool) == null));

        // The stroll button starts the XianQActivity screen.
        click(nearby, R.id.btn_stroll_coil);
        assertEquals(XianQActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grabbedOrderMovesFromNewOrdersToInProgress() throws Exception {
        String token = driver(1);
        String orderId = order("CTC", 1, 2);
        String other = order("CTC", 1, 2);
        MainActivity main = openMain();
        // The grab opens the order's chat, and the server now holds this driver's id on it.
        grabInList(openNearby(main), orderId);
        started(ChatActivity.class, orderId);
        assertEquals(driverId(token), server.state().order(orderId).get("driver_id").getAsInt());

        // tvMain1 switches the main screen to the orders fragment, whose first entry opens the
        // taxi order tabs.
        click(main, R.id.tvMain1);
        OrderActivity taxiOrders = open(fragment(main, OrderFragment.class), R.id.tvOrder0);
        assertTrue(until(() -> row(list(tab(taxiOrders, 0)), orderId) != null));
        OrderNewActivity again = openNearby(main);
        assertTrue(until(() -> row(nearbyList(again), other) != null));
        // The grabbed order has left the nearby list while the other one is still there.
        assertEquals(null, row(nearbyList(again), orderId));
    }

    @Test
    public void errandRunnerGrabsAnErrandFromTheNewOrders() throws Exception {
        String token = driver(4);
        String errand = order("PT", 4, 2);
        MainActivity main = openMain();
        // tvMainPt2 opens the errand runner's new orders; driver and order are both type 4.
        grabInList(open(fragment(main, MainFragment.class), R.id.tvMainPt2), errand);
        settle();
        assertEquals(driverId(token), server.state().order(errand).get("driver_id").getAsInt());
    }

    @Test
    public void orderListsShowTheDriversOrdersByState() throws Exception {
        String token = driver(1);
        // One taxi order per status 3, 9, 10 and 2, in tab order. The type 2 order held by the
        // same driver must not appear in the type 1 lists.
        String[] byTab = {add(held(token, 1, 3)), add(held(token, 1, 9)), add(held(token, 1, 10)), add(held(token, 1, 2))};
        String otherType = add(held(token, 2, 3));
        MainActivity main = openMain();

        click(main, R.id.tvMain1);
        OrderActivity taxiOrders = open(fragment(main, OrderFragment.class), R.id.tvOrder0);
        for (int i = 0; i < byTab.length; i++) {
            ((ViewGroup) ((TabLayout) taxiOrders.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(i).performClick();
            assertEquals(i, ((ViewPager) taxiOrders.findViewById(R.id.noScrollViewPage)).getCurrentItem());
            Fragment tab = tab(taxiOrders, i);
            String orderId = byTab[i];
            assertTrue("tab " + i, until(() -> row(list(tab), orderId) != null));
            // Each tab shows only its own order and none of the others.
            for (String other : byTab) if (!other.equals(orderId)) assertEquals(null, row(list(tab), other));
        }
        assertEquals(null, row(list(tab(taxiOrders, 0)), otherType));
        row(list(tab(taxiOrders, 0)), byTab[0]).performClick();
        started(ChatActivity.class, byTab[0]);

        // All the driver's orders of his type, from the home screen.
        OrderTotalActivity all = open(fragment(main, MainFragment.class), R.id.tvMainDriver0);
        assertTrue(until(() -> row(list(tab(all, 0)), byTab[0]) != null && row(list(tab(all, 0)), otherType) == null));
        row(list(tab(all, 0)), byTab[0]).performClick();
        started(ChatActivity.class, byTab[0]);
    }

    /** The orders the list's rows show, top to bottom (each row brought into view in turn). */
    private static List<String> shownOrders(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and idling lays out its row, so its view holder can be
            // read even when the list is longer than the screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // Only texts starting with "CTC", the order ids, are collected.
            for (String text : texts(list.findViewHolderForAdapterPosition(i).itemView)) if (text.startsWith("CTC")) shown.add(text);
        }
        return shown;
    }

    /** Scrolls the screen's first tab to its end, which loads the next page, then goes to the second tab and back. */
    private static List<String> secondPageThenTabsSwitched(Activity screen, String onPage2) {
        RecyclerView list = list(tab(screen, 0));
        // The first page has to hold at least 10 orders before scrolling.
        assertTrue(until(() -> list.getAdapter().getItemCount() >= 10));
        // A 100000 px scroll reaches the end of the list, which loads the next page.
        list.smoothScrollBy(0, 100000);
        assertTrue(until(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        settle();
        assertTrue(shownOrders(list).contains(onPage2));
        // Taps tab 1, then tab 0, then returns the first tab's orders as shown after the switch.
        for (int i : new int[]{1, 0}) ((ViewGroup) ((TabLayout) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(i).performClick();
        settle();
        return shownOrders(list);
    }

    @Test
    public void pagedOrderListsShowEachOrderOnceAfterATabSwitch() throws Exception {
        String token = driver(1);
        // The oldest of 11 in-progress orders, which the test expects on the second page.
        String oldest = add(held(token, 1, 3));
        for (int i = 0; i < 10; i++) add(held(token, 1, 3));
        MainActivity main = openMain();
        click(main, R.id.tvMain1);
        List<String> shown = secondPageThenTabsSwitched(open(fragment(main, OrderFragment.class), R.id.tvOrder0), oldest);
        // A set of the shown ids the same size as the list means no order was shown twice.
        assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
        shown = secondPageThenTabsSwitched(open(fragment(main, MainFragment.class), R.id.tvMainDriver0), oldest);
        assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
    }

    @Test
    public void shopSeesTheErrandsItPlaced() throws Exception {
        String token = driver(3);
        // An errand (type 4) placed by this type 3 driver, marked through placed_by.
        JsonObject data = orderData("PT", 4, 1);
        data.addProperty("placed_by", driverId(token));
        String errand = add(data);
        MainActivity main = openMain();
        click(main, R.id.tvMain1);
        OrderPtActivity placed = open(fragment(main, OrderFragment.class), R.id.tvOrderCs1);
        assertTrue(until(() -> row(list(tab(placed, 0)), errand) != null));
        row(list(tab(placed, 0)), errand).performClick();
        // A row of this list opens ChatPtActivity, not ChatActivity.
        started(ChatPtActivity.class, errand);
    }

    @Test
    public void ratingsAndTodaysRanking() throws Exception {
        // A rival with three of today's in-progress orders, made before driver() so it is not the
        // signed-in driver.
        String rival = serverDriver(1);
        for (int i = 0; i < 3; i++) add(held(rival, 1, 3));
        String token = driver(1);
        // Two finished orders rated 4 and 5 give the average 4.5 from two ratings.
        for (int star = 4; star <= 5; star++) {
            JsonObject rated = held(token, 1, 10);
            rated.addProperty("star", star);
            add(rated);
        }
        MainActivity main = openMain();

        EvaActivity ratings = open(fragment(main, MainFragment.class), R.id.linMainComment);
        assertTrue(until(() -> "4.5".equals(((TextView) ratings.findViewById(R.id.tvEvaXing)).getText().toString())));
        assertEquals("共2人评分", ((TextView) ratings.findViewById(R.id.tvEvaNum)).getText().toString());

        RankActivity rank = open(fragment(main, MainFragment.class), R.id.linMainRank);
        String me = server.state().driverByToken(token).get("name").getAsString();
        String other = server.state().driverByToken(rival).get("name").getAsString();
        assertTrue("rows: " + AppRun.visibleTexts(rank), until(() -> AppRun.visibleTexts(rank).contains(me)));
        List<String> shown = AppRun.visibleTexts(rank);
        // The rival has to be listed above this driver.
        assertTrue(shown.indexOf(other) >= 0 && shown.indexOf(other) < shown.indexOf(me));
    }

    // ---- rules

    @Test
    public void pushOpensAnOrderOnlyWhenNotCarryingAndOfAKnownKind() throws Exception {
        String token = driver(1);
        startApp();
        pushService();
        // While carrying, the pushed type 2 order is checked once through is_carry but must not
        // open a screen.
        server.state().setDriverField(token, "is_carry", 1);
        String whileCarrying = order("JDJ", 2, 2);
        assertTrue(until(() -> calls("/order/is_carry", "2") == 1));
        server.state().setDriverField(token, "is_carry", 0);
        // After carrying ends, the errand must still not open; the driving order must.
        String errand = order("PT", 4, 2);
        String driving = order("JDJ", 2, 2);

        List<String> opened = openedUntil(driving);
        assertFalse(opened.contains(whileCarrying) || opened.contains(errand));
        // The errand carries no kind mark (SFC, CTC, JDJ), so no is_carry request went for it: each one has its kind.
        assertEquals(2, calls("/order/is_carry", "2"));
        // Every is_carry request carried a type of 1, 2 or 3.
        assertEquals(calls("/order/is_carry"), calls("/order/is_carry", "1") + calls("/order/is_carry", "2") + calls("/order/is_carry", "3"));
    }

    @Test
    public void pushesFollowTheListeningSettingsAndTheArea() throws Exception {
        driver(1);
        MainActivity main = openMain();
        pushService();
        // Driving orders on, taxi orders off, within 3.0 km; the nearby list tells the server where he is.
        OrderReceivingSettingsActivity set = ListenSettingsTest.openFrom(main, R.id.linMainSliding_setting);
        ((CompoundButton) set.findViewById(R.id.sw_change_drivingothers_order)).setChecked(true);
        ((SeekBar) set.findViewById(R.id.seekBar)).setProgress(28);
        ListenSettingsTest.save(set);
        openNearby(main);
        // Baseline before the four pushes; only the one matching driving order should add a check.
        int asked = calls("/order/is_carry");

        String taxi = order("CTC", 1, 2);
        // Beyond the distance limit; the next order lies 100 areas away, outside this driver's
        // area.
        String far = order("JDJ", 2, 5);
        JsonObject elsewhere = orderData("JDJ", 2, 2);
        elsewhere.addProperty("aid", aid + 100);
        add(elsewhere);
        String driving = order("JDJ", 2, 2);
        List<String> opened = openedUntil(driving);
        assertFalse(opened.contains(taxi) || opened.contains(far) || opened.contains(elsewhere.get("order_id").getAsString()));
        // Only the matching order reached the is_carry check, so the other three were filtered out
        // before it.
        assertEquals(asked + 1, calls("/order/is_carry"));
    }

    @Test
    public void freeRideOrdersGoThroughTheFreeRideEndpoints() throws Exception {
        String token = driver(1);
        MainActivity main = openMain();
        pushService();
        // Baselines for the free ride info and grab endpoints, each of which must grow by what
        // this test does.
        int infos = calls("/fride/get_free_ride_order");
        int grabs = calls("/fride/grap_free_ride");
        String pushed = order("SFC", 3, 2);
        AppRun.start(started(OrderConstantlyActivity.class, pushed));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof NewOrderDialog));
        // Showing the pushed carpool order fetches its details once from the free ride endpoint.
        assertEquals(infos + 1, calls("/fride/get_free_ride_order"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        ShadowDialog.getLatestDialog().findViewById(R.id.butOC).performClick();
        started(ChatActivity.class, pushed);
        assertEquals(driverId(token), server.state().order(pushed).get("driver_id").getAsInt());

        // A carpool row of the nearby list (type 3) too; the order endpoints don't know free rides.
        String listed = order("SFC", 3, 2);
        grabInList(openNearby(main), listed);
        started(ChatActivity.class, listed);
        assertEquals(driverId(token), server.state().order(listed).get("driver_id").getAsInt());
        // Both the pushed grab and the list grab went through the free ride grab endpoint.
        assertEquals(grabs + 2, calls("/fride/grap_free_ride"));
    }

    @Test
    public void refusedGrabsShowTheServersWordAndHeldDriverIsOfferedTheServicePhone() throws Exception {
        String token = driver(1);
        // The number the dial intent has to use once the held-driver dialog is confirmed.
        server.state().setDriverField(token, "service_phone", "4000000001");
        String taken = order("CTC", 1, 2);
        String free = order("CTC", 1, 2);
        OrderNewActivity nearby = openNearby(openMain());
        assertTrue(until(() -> row(nearbyList(nearby), taken) != null));
        // A rival takes the first order on the server, so the grab on its still-shown row is
        // refused with the server's message.
        post("/order/grab_order", "token=" + serverDriver(1) + "&order_id=" + taken);
        grabInList(nearby, taken);
        assertTrue(until(() -> "order already taken".equals(ShadowToast.getTextOfLatestToast())));

        // With grab_hold set, the next grab shows this text in a dialog instead of taking the
        // order.
        server.state().setDriverField(token, "grab_hold", "service fee unpaid");
        grabInList(nearby, free);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("service fee unpaid")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        Intent dial = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming the dialog dials the service phone, and the free order stays at status 1,
        // still waiting for a driver.
        assertEquals("tel:4000000001", dial.getDataString());
        assertEquals(1, server.state().order(free).get("status").getAsInt());
    }
}
