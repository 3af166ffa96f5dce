/*
 * Tests the main screen's home dashboard and orders page against the stub server. Each test makes
 * a fresh driver through the real login endpoints, then seeds driver fields and orders directly
 * into the stub's state. It starts the app at the splash, finds the main activity's fragments and
 * taps views by id. Each test then checks both the views and what the stub holds afterwards.
 * Static counters keep phone numbers and order ids unique across all tests in the JVM. Timed
 * reminders are tested by moving the main looper's clock forward in steps.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import lium.buz.zzdbusiness.activity.SplashActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderNewActivity;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.fragment.OrderFragment;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard (MainFragment) and the orders page (OrderFragment) of the main screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends ServerTest {
    /**
     * Never reset here, so every driver and order made in one run gets its own phone number and
     * id.
     */
    private static int phones;
    private static int orders;

    /** A new certified driver of this type on the server, signed in on the app; returns the token. */
    private static String driver(int type) throws Exception {
        // The first call gives ++phones = 1, so "1370000" + "0001" = "13700000001". The number
        // stays eleven digits only up to 9999 drivers.
        String phone = "1370000" + String.format("%04d", ++phones);
        post("/login/sendCode", "phone=" + phone);
        // The login code is read from the stub's state instead of an SMS. The token is taken from
        // data.token in the reply, and any other reply shape throws.
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        String token = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // Status and type are set directly in the stub before UserUtils.login hands the token to
        // the app, so the app's first driver request already sees them.
        server.state().setDriverField(token, "status", 2);
        server.state().setDriverField(token, "type", type);
        UserUtils.login(token);
        return token;
    }

    /** Gives the driver an order of this type and status on the server; returns its order_id. */
    private static String order(String token, int type, int status) {
        JsonObject o = new JsonObject();
        // Both ids come from one counter; the third order, for example, gets id 3 and order_id
        // "NO3".
        o.addProperty("id", ++orders);
        o.addProperty("order_id", "NO" + orders);
        o.addProperty("type", type);
        o.addProperty("status", status);
        // driver_id copies the stub's id element unchanged, keeping whatever JSON type the stub
        // gave it.
        o.add("driver_id", server.state().driverByToken(token).get("id"));
        server.state().addOrder(o);
        return "NO" + orders;
    }

    /** Starts the app at the splash, as the launcher does, and goes on to the main screen once its requests are answered. */
    private static MainActivity openMain() throws Exception {
        // The controller is kept so the splash can be driven through its lifecycle to destroy
        // after it hands over.
        org.robolectric.android.controller.ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        click(splash, R.id.tvSplash);
        // The intent the splash starts after the tap is the one the main screen is built from.
        Intent next = nextStarted(splash);
        // Gone as the system would end it once finished, which stops its countdown.
        splashController.pause().stop().destroy();
        MainActivity main = AppRun.start(next);
        settle();
        // Leaves aside the first-use guide that the main screen opens on its first start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Runs the main looper until every request the app sent is answered and its callback has run. */
    private static int processingCalls() {
        int n = 0;
        // Counts the recorded stub calls whose path ends in "/order/processing". Tests take the
        // difference before and after advancing the clock to count the requests the reminder sent.
        for (StubServer.Request call : server.state().calls()) {
            if (call.path.endsWith("/order/processing")) n++;
        }
        return n;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // A missing fragment fails the test with its class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling runs only work already posted to the main looper; tests that expect a server
        // round trip call settle() afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static boolean visible(Fragment f, int id) {
        // INVISIBLE and GONE both count as not visible.
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dashboardShowsServersNumbersAndOrderInProgress() throws Exception {
        String token = driver(1);
        server.state().setDriverField(token, "day_price", "128.50");
        server.state().setDriverField(token, "today_area_order_num", 37);
        // A single type-1 order in status 3 is the one the dashboard's in-progress icon should
        // lead to.
        String orderId = order(token, 1, 3);
        MainActivity main = openMain();
        MainFragment home = fragment(main, MainFragment.class);

        // The earnings figure is shown exactly as the server's string, with no reformatting.
        assertEquals("128.50", text(home, R.id.tvMainGains));
        assertEquals("～平台今日订单总计：37单～", text(home, R.id.tv_today_area_order_num));
        assertTrue(visible(home, R.id.ivMainOrder));
        // With one order in progress, the tap goes straight to the chat screen for that order_id
        // and shows no picker.
        tap(home, R.id.ivMainOrder);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(orderId, chat.getStringExtra("order_id"));
    }

    @Test
    public void carryingToggleFlipsServerState() throws Exception {
        String token = driver(1);
        server.state().setDriverField(token, "business", 1);
        MainFragment home = fragment(openMain(), MainFragment.class);
        // A driver on duty has the toggle (the main screen hands the driver's business to MainFragment.setBusiness).
        assertTrue(visible(home, R.id.ivHomeCarStatus));

        // Each tap flips is_carry in the fragment and on the server. Starting from no is_carry,
        // the first tap gives 1 and the second gives 0.
        tap(home, R.id.ivHomeCarStatus);
        settle();
        assertEquals(1, home.getIs_carry());
        assertEquals(1, server.state().driverByToken(token).get("is_carry").getAsInt());
        tap(home, R.id.ivHomeCarStatus);
        settle();
        assertEquals(0, home.getIs_carry());
        assertEquals(0, server.state().driverByToken(token).get("is_carry").getAsInt());
    }

    /** The picture the carrying toggle shows (home_ic_zk carrying, home_ic_kc empty). */
    private static int carIcon(MainFragment home) {
        // The shadow tells which resource the ImageView's drawable was made from, which identifies
        // the icon shown.
        return shadowOf(((ImageView) home.getView().findViewById(R.id.ivHomeCarStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeScreenStartsFromTheServersCarryingState() throws Exception {
        String token = driver(1);
        server.state().setDriverField(token, "business", 1);
        server.state().setDriverField(token, "is_carry", 1);
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppRun.throughSplash()).setup();
        settle();
        MainFragment home = fragment(main.get(), MainFragment.class);
        // With is_carry 1 on the server, the screen starts with the carrying icon.
        assertEquals(R.mipmap.home_ic_zk, carIcon(home));

        tap(home, R.id.ivHomeCarStatus);
        settle();
        assertEquals(0, server.state().driverByToken(token).get("is_carry").getAsInt());
        // Back on the screen (the driver info saved at the start still says carrying), the toggle's state stands.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the resume the icon still shows empty, matching the server's 0 rather than the
        // driver info loaded at start.
        assertEquals(R.mipmap.home_ic_kc, carIcon(home));
    }

    @Test
    public void safetyButtonDials110() throws Exception {
        driver(1);
        MainActivity main = openMain();
        MainFragment home = fragment(main, MainFragment.class);

        tap(home, R.id.ivHomeSafe);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric shows no permission prompt, so the grant is recorded in the shadow
        // application and the result is passed to the activity by hand.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The call starts only after the confirmation dialog, and it is a direct ACTION_CALL, not
        // a dialer screen.
        confirm.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void orderButtonOpensItsList() throws Exception {
        driver(1);
        MainActivity main = openMain();
        // This tap switches the main screen to the orders page, where OrderFragment is then found.
        click(main, R.id.tvMain1);
        OrderFragment orders = fragment(main, OrderFragment.class);

        tap(orders, R.id.tvOrder1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
        // The type extra must be the string "2"; getStringExtra returns null if it were put as an
        // int.
        assertEquals("2", list.getStringExtra("type"));
        OrderActivity screen = AppRun.start(list);
        assertEquals(4, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.noScrollViewPage)).getAdapter().getCount());
    }

    @Test
    public void panelsAndOrderSectionsFollowDriverType() throws Exception {
        int[] panels = {R.id.linMainDriver, R.id.linMainPt, R.id.linMainSc};
        int[] sections = {R.id.linOrderDriver, R.id.linOrderPt, R.id.linOrderCs, R.id.linOrderJc};
        // Each case lists a driver type, its dashboard panel and its order section; types 3 and 5
        // share a panel but have different sections. Each case signs in a new driver and opens a
        // fresh main screen, where exactly one panel and one section may be visible.
        int[][] cases = {{1, R.id.linMainDriver, R.id.linOrderDriver}, {4, R.id.linMainPt, R.id.linOrderPt},
                {3, R.id.linMainSc, R.id.linOrderCs}, {5, R.id.linMainSc, R.id.linOrderJc}};
        for (int[] c : cases) {
            driver(c[0]);
            MainActivity main = openMain();
            for (int id : panels) {
                assertEquals("type " + c[0], id == c[1], visible(fragment(main, MainFragment.class), id));
            }
            for (int id : sections) {
                assertEquals("type " + c[0], id == c[2], visible(fragment(main, OrderFragment.class), id));
            }
        }
    }

    @Test
    public void orderButtonRoutesByOrdersInProgress() throws Exception {
        String token = driver(1);
        // A type-1 order in status 2 and a type-2 order in status 10 do not count as in progress,
        // so the icon stays hidden.
        order(token, 1, 2);
        order(token, 2, 10);
        assertFalse(visible(fragment(openMain(), MainFragment.class), R.id.ivMainOrder));

        // These two orders are in progress, so the tap opens a picker dialog instead of an
        // activity.
        order(token, 1, 3);
        String errand = order(token, 4, 5);
        MainActivity main = openMain();
        MainFragment home = fragment(main, MainFragment.class);
        tap(home, R.id.ivMainOrder);
        assertNull(shadowOf(main).getNextStartedActivity());
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("您有两个订单正在进行中", ((TextView) picker.findViewById(R.id.tvDialogTitle)).getText().toString());
        RecyclerView list = picker.findViewById(R.id.rvDialog);
        // The dialog's list is measured and laid out by hand so the RecyclerView creates its item
        // views; before that it has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        // The second row is the type-4 order. Tapping it opens the chat for that order and closes
        // the picker.
        assertEquals("跑腿订单", ((TextView) list.getChildAt(1).findViewById(R.id.tvItemProcessName)).getText().toString());
        list.getChildAt(1).findViewById(R.id.relItemProcess).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(errand, chat.getStringExtra("order_id"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void goingEmptyIsRefusedWhileAnOrderIsInProgress() throws Exception {
        String token = driver(1);
        MainActivity main = openMain();
        MainFragment home = fragment(main, MainFragment.class);
        // The first tap makes the driver carrying, with no order yet.
        tap(home, R.id.ivHomeCarStatus);
        settle();

        String ride = order(token, 3, 4);
        tap(home, R.id.ivHomeCarStatus);
        settle();
        android.app.Dialog notice = null;
        // The last IAlertDialog among all shown dialogs is the refusal notice; if none was shown,
        // notice stays null and the next line fails.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof lium.buz.zzdbusiness.utils.IAlertDialog) notice = shown;
        }
        assertEquals("当前有订单正在进行，不可切换为空车状态哦！", ((TextView) notice.findViewById(R.id.tv_tips_dialog_tips)).getText().toString());
        // The refusal leaves is_carry at 1 both in the fragment and on the server.
        assertEquals(1, home.getIs_carry());
        assertEquals(1, server.state().driverByToken(token).get("is_carry").getAsInt());
        notice.findViewById(R.id.tv_tips_dialog_confirm).performClick();
        // Confirming the notice opens the screen for the order in progress, identified by its
        // order_id.
        assertEquals(ride, shadowOf(main).getNextStartedActivity().getStringExtra("order_id"));
    }

    /** The chime's file descriptor is closed through Robolectric, which needs the JVM option --add-opens java.base/java.io=ALL-UNNAMED. */
    @Test
    public void carryingChimesEachMinuteWithoutARideInProgress() throws Exception {
        int[] chimes = {0};
        // Each source given to a media player counts as one chime, and every clip reports a length
        // of one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            chimes[0]++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        String token = driver(1);
        MainFragment home = fragment(openMain(), MainFragment.class);
        tap(home, R.id.ivHomeCarStatus);
        settle();

        int asked = processingCalls();
        // Nothing is sent at 59 seconds; at 60 seconds, exactly one processing request and one
        // chime.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        settle();
        assertEquals(0, processingCalls() - asked);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        settle();
        assertEquals(1, processingCalls() - asked);
        assertEquals(1, chimes[0]);

        // The next minute starts when the chime ends; with a ride in progress the reminders go on without it.
        order(token, 1, 3);
        // This extra second lets the first chime's clip end, which starts the next minute. After
        // that each 60 seconds adds one request but no chime, giving totals of 2 and 3.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int minute = 2; minute <= 3; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
            settle();
            assertEquals(minute, processingCalls() - asked);
        }
        assertEquals(1, chimes[0]);
    }

    @Test
    public void nearbyOrdersNeedTheDriverOnDuty() throws Exception {
        String token = driver(1);
        MainActivity main = openMain();
        tap(fragment(main, MainFragment.class), R.id.tvMainDriver3);
        // Off duty, the tap shows only the toast and starts nothing.
        assertEquals("出车才可以接单哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        server.state().setDriverField(token, "business", 1);
        // business is changed on the server, so a fresh main screen is opened to load it before
        // tapping again.
        main = openMain();
        tap(fragment(main, MainFragment.class), R.id.tvMainDriver3);
        assertEquals(OrderNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
