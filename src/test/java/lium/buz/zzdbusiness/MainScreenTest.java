/*
 * Checks the main screen against the stub server. Every test signs the sample driver in, passes
 * the splash as the app would, and builds MainActivity from the intent the splash started. Taps
 * are made on real views, and the intent each starts is read from the shadow's queue, which is
 * emptied first so earlier starts are not mistaken for it. Server-side state such as certification
 * status, unread messages and coupons is seeded in the stub before the screen opens. waitFor or
 * settle is used wherever a reply must land before a view is read.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarel.UserUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lium.buz.zzdbusiness.activity.SplashActivity;
import lium.buz.zzdbusiness.activity.TingDanSetActivity;
import lium.buz.zzdbusiness.jingang.activity.*;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: drawer header and shortcuts, pages, sign-out and red dots, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {
    /**
     * The token the stub server knows for its sample driver, whose name and phone the header test
     * expects.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /** Signs the sample driver in and goes from the splash to the main screen, as the app does. */
    private ActivityController<MainActivity> openMain() {
        UserUtils.login(TOKEN);
        // setup runs the splash through create, start and resume, as launching the app would.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        // Drains starts made while the splash was set up, so the intent read after the tap is the
        // one the tap made.
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        click(splash, R.id.tvSplash);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Gone as the system would end it once finished, which stops its countdown.
        splashController.pause().stop().destroy();
        // Building from the splash's intent gives MainActivity the same extras it would get in the
        // app.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The screen a tap starts, leaving aside those started before it (the started list is the app's). */
    private static Intent startedBy(Activity a, int id) {
        // The queue belongs to the whole application, so it must be emptied before each tap;
        // otherwise a start made elsewhere would be returned in its place.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void headerShowsDriverAndCertificationState() {
        MainActivity main = openMain().get();
        assertEquals("Sample Driver", text(main, R.id.tvMainName));
        assertEquals("13800000001", text(main, R.id.tvMainPhone));
        assertEquals("已认证", text(main, R.id.tvMainAut));
        Intent aut = startedBy(main, R.id.tvMainAut);
        assertEquals(AutStatusActivity.class.getName(), aut.getComponent().getClassName());
        // The certification screen gets the full driver record as a serializable extra, so its
        // name proves the header's data is handed on.
        assertEquals("Sample Driver", ((DriverInfoData) aut.getSerializableExtra("driver")).getData().getName());

        // Status 1 shows the under-review label; a fresh main screen is opened because the header
        // is filled only when the screen loads.
        server.state().setDriverField(TOKEN, "status", 1);
        try {
            assertEquals("审核中", text(openMain().get(), R.id.tvMainAut));
        } finally {
            // Restoring status 2 in finally leaves the sample driver certified even if the
            // assertion above fails.
            server.state().setDriverField(TOKEN, "status", 2);
        }
    }

    @Test
    public void drawerShortcutsOpenTheirScreens() {
        MainActivity main = openMain().get();
        Object[][] cases = {
                {R.id.linMainSliding0, UserActivity.class}, {R.id.linMainSliding1, OrderTotalActivity.class},
                {R.id.linMainSliding2, MsgActivity.class}, {R.id.right_bar, MessageListActivity.class},
                {R.id.linMainSliding3, WalletActivity.class}, {R.id.linMainSliding31, CouponActivity.class},
                {R.id.linMainSliding4, InviteActivity.class}, {R.id.tvMainInvite, InviteActivity.class},
                {R.id.tvMainRebate, InviteActivity.class}, {R.id.linMainSliding5, CustomerServiceCenterActivity.class},
                {R.id.linMainSliding6, UserGuideActivity.class}, {R.id.tvMainGuide, GuideViewActivity.class},
                {R.id.linMainSliding7, AboutActivity.class}, {R.id.linMainSliding_setting, OrderReceivingSettingsActivity.class},
                {R.id.tvMainTingdan, TingDanSetActivity.class}, {R.id.linMainRank, RankActivity.class},
                {R.id.linMainJianjie, JianjieActivity.class}, {R.id.tvMainHuodong, HuoDongActivity.class},
                {R.id.tvMainHuodong1, HuoDongActivity.class}, {R.id.tvMainHx, HeXActivity.class},
                {R.id.tvMainFind, FindActivity.class}, {R.id.flAudio, FlashTalkActivity.class}};
        // Each tap drains the queue first through startedBy, so every row is checked in isolation.
        for (Object[] c : cases) {
            Intent next = startedBy(main, (Integer) c[0]);
            // The row's resource entry name is the assertion message, so a failure names the
            // shortcut that went to the wrong screen.
            assertEquals(main.getResources().getResourceEntryName((Integer) c[0]),
                    ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
        }

        DrawerLayout drawer = main.findViewById(R.id.deawerLayout);
        click(main, R.id.left_img);
        // The drawer slides open frame by frame, as the screen is drawn.
        View root = main.getWindow().getDecorView();
        // Drawing into an off-screen bitmap drives the layout and draw passes that move the drawer
        // open.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 60 frames of 16 ms each, close to one second of animation, before the open check
        // below fails.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The safety call asks for the phone permission first.
        click(main, R.id.ivMainSafe);
        // Only the first permission of the latest request is checked; the screen's handling of the
        // user's answer is not exercised here.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity main = openMain().get();
        ViewPager pager = main.findViewById(R.id.noScrollViewPage);
        click(main, R.id.tvMain1);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.tvMain0);
        // Tapping the tab labels and selecting a TabLayout tab must both move the pager, so the
        // two paths are checked one after the other.
        assertEquals(0, pager.getCurrentItem());
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void signOutReturnsToLoginAndClearsSignIn() {
        MainActivity main = openMain().get();
        // Once the screen has its answers: the intercom sign-in that follows them reads the driver's saved info.
        settle();
        // The sign-out tap must both start login and finish the main screen, so a Back press
        // cannot return to it.
        assertEquals(LoginActivity.class.getName(), startedBy(main, R.id.butMainOut).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(UserUtils.isLogin());
        // Sign-out clears the stored driver info too, not only the token, so the next user starts
        // from nothing saved.
        assertNull(App.getInstance().getDriverInfo());
    }

    @Test
    public void redDotsFollowServerUnreadState() {
        // A single unread message (is_read 0) for driver 1 is enough to light both the title bar
        // dot and the drawer's dot.
        JsonObject message = new JsonObject();
        message.addProperty("id", "m1");
        message.addProperty("driver_id", "1");
        message.addProperty("type", "4");
        message.addProperty("title", "order finished");
        message.addProperty("is_read", "0");
        server.state().addMessage(message);
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        // waitFor polls because the unread count arrives by request after the screen is set up.
        assertTrue(waitFor(() -> shown(main, R.id.ivRemind) && shown(main, R.id.ivRemind_slide)));

        server.state().setMessageRead("m1");
        // Pausing and resuming makes the screen ask for the unread state again, now with m1 marked
        // read on the server.
        controller.pause().resume();
        assertTrue(waitFor(() -> !shown(main, R.id.ivRemind) && !shown(main, R.id.ivRemind_slide)));
    }

    @Test
    public void scannedCouponIsRedeemedOnceAndCounted() {
        // Camera permission is granted up front, so the scan tap goes straight to CaptureActivity
        // instead of a permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("bonus_sn", "C100");
        coupon.addProperty("name", "Passenger");
        coupon.addProperty("minus_money", 5);
        // end_time is in seconds: now plus 3600 keeps the coupon valid for another hour while the
        // test runs.
        coupon.addProperty("end_time", System.currentTimeMillis() / 1000 + 3600);
        server.state().addDiscount(coupon);
        MainActivity main = openMain().get();
        // Before any scan the redeemed count is hidden, which is the baseline the loop changes.
        assertFalse(shown(main, R.id.tvMainHXNum));

        // The same code scanned twice, then an unknown one; each pair is the scanned text and the
        // toast the server's answer should show.
        String[][] scans = {{"C100", "redeemed"}, {"C100", "coupon already used"}, {"C999", "no such coupon"}};
        for (String[] scan : scans) {
            // Activities started for a result queue apart from plain starts, so this queue is
            // drained separately before each scan.
            while (shadowOf(main).getNextStartedActivityForResult() != null) {
            }
            click(main, R.id.ivMainScanning);
            ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
            // Feeding back a RESULT_OK intent with codedContent stands in for the camera decoding
            // that code.
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", scan[0]));
            assertTrue(scan[1], waitFor(() -> scan[1].equals(ShadowToast.getTextOfLatestToast())));
            // The count must read 1 after every scan: only the first redemption succeeds, so the
            // refused scans leave it unchanged.
            assertTrue(waitFor(() -> shown(main, R.id.tvMainHXNum) && "1".equals(text(main, R.id.tvMainHXNum))));
        }
    }
}
