/*
 * Exercises the first-use guide, the guide bits stored on the stub server and the tip dialogs with
 * Robolectric. Drivers are signed in through the ListenSettingsTest helpers. The test opens the
 * main screen and takes the guide activity it starts for a result, then drives that activity and
 * hands its result back to the main screen by hand. Each test then reads the value the server
 * stored for the driver. The static bits in GuideRecordUtil persist across tests in one JVM, so a
 * setup step clears them by reflection before each test.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.ralrarel.UserUtils;
import com.ralrarel.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import lium.buz.zzdbusiness.dialog.TipsDialog;
import lium.buz.zzdbusiness.jingang.activity.GuideViewActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.view.GuideView;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;

import static lium.buz.zzdbusiness.ListenSettingsTest.refreshDriverInfo;
import static lium.buz.zzdbusiness.ListenSettingsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-use guide, the guide records on the server and the tips, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends ServerTest {

    /** GuideRecordUtil keeps the finished bits for the process; each test starts as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // Robolectric's media player plays only sources it is told about; the guide's clips are 1 s long here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Reflection reaches the private static field; the null receiver in setInt works only
        // because the field is static, and 0 means no bit is set yet.
        Field bits = GuideRecordUtil.class.getDeclaredField("CURRENT_VALUE");
        bits.setAccessible(true);
        bits.setInt(null, 0);
    }

    private static int guideOnServer(String token) {
        // A driver with no "guide" key reads as 0, so "never recorded" and "recorded as 0" cannot
        // be told apart here.
        JsonObject driver = server.state().driverByToken(token);
        return driver.has("guide") ? driver.get("guide").getAsInt() : 0;
    }

    /** The guide the main screen starts for a result, or null when it starts none. */
    private static ShadowActivity.IntentForResult guideStartedBy(MainActivity main) {
        ShadowActivity.IntentForResult started;
        // Each call takes one entry off the shadow's queue of started-for-result intents, so
        // non-guide starts are dropped on the way and the first guide intent found is returned.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent().getClassName().equals(GuideViewActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private static MainActivity openMain() {
        // Every call builds a fresh MainActivity, so a second openMain shows what a later start
        // decides from the state the first one left.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void guideShowsOnFirstRunOnlyAndIsRecordedOnServer() throws Exception {
        String token = signIn(server, "13900000201");
        MainActivity main = openMain();
        ShadowActivity.IntentForResult started = guideStartedBy(main);
        assertNotNull(started);

        ActivityController<GuideViewActivity> controller = Robolectric.buildActivity(GuideViewActivity.class, started.intent).setup();
        // Window focus is delivered as its own step after setup; the loop below expects a
        // GuideView already on top of the decor view.
        controller.windowFocusChanged(true);
        GuideViewActivity guide = controller.get();
        ViewGroup decor = (ViewGroup) guide.getWindow().getDecorView();
        // The overlay for each step is the decor view's last child, and a tap on it moves to the
        // next step; after the seventh tap no overlay is left and the activity is finishing.
        for (int step = 1; step <= 7; step++) {
            View top = decor.getChildAt(decor.getChildCount() - 1);
            assertTrue("step " + step, top instanceof GuideView);
            top.performClick();
        }
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof GuideView);
        assertTrue(guide.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller, so the guide's
        // result code is handed to the main screen with the same intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(guide).getResultCode(), null);
        settle();
        // The server must hold exactly the main-screen bit, with no other bits added.
        assertEquals(GuideRecordUtil.GUIDE_MAIN_ACTIVITY, guideOnServer(token));

        assertNull(guideStartedBy(openMain()));
    }

    @Test
    public void guideIsSkippedWhenOpenedBeforeOrFinishedOnAnotherInstall() throws Exception {
        // Left before its last step: this install has opened it, the server has no record.
        String token = signIn(server, "13900000202");
        MainActivity main = openMain();
        ShadowActivity.IntentForResult started = guideStartedBy(main);
        GuideViewActivity guide = AppRun.start(started.intent);
        // Back is pressed at the first step; the result still goes to the main screen, yet nothing
        // reaches the server, and the next start shows no guide.
        guide.onBackPressed();
        shadowOf(main).receiveResult(started.intent, shadowOf(guide).getResultCode(), null);
        settle();
        assertEquals(0, guideOnServer(token));
        assertNull(guideStartedBy(openMain()));

        // Finished on another install: the server's record is enough.
        signIn(server, "13900000203");
        // The record is posted straight to the server under the newly signed-in token, and
        // refreshDriverInfo then reloads the driver. The "first" preference is removed, so only
        // the server's record is left to suppress the guide.
        post("/iteration/guide", "token=" + UserUtils.getToken() + "&guide=" + GuideRecordUtil.GUIDE_MAIN_ACTIVITY);
        refreshDriverInfo(server);
        SpUtils.getInstance().getSharedPreferences().edit().remove("first").commit();
        assertNull(guideStartedBy(openMain()));
    }

    /** The ride tip is marked finished when the server answers 101 (no completed order), then no longer asked. */
    @Test
    public void completedOrderCheckMarksTheTipOnce() throws Exception {
        String veteran = signIn(server, "13900000204");
        JsonObject order = new JsonObject();
        order.addProperty("id", 1);
        order.addProperty("order_id", "T1");
        order.addProperty("type", 1);
        order.addProperty("status", 10);
        // The order is assigned to this driver by copying the stub's id as a string, so the check
        // should find a completed order for them.
        order.addProperty("driver_id", server.state().driverByToken(veteran).get("id").getAsString());
        server.state().addOrder(order);
        GuideRecordUtil.CheckCompletedOrder();
        settle();
        assertEquals(0, guideOnServer(veteran));

        String newcomer = signIn(server, "13900000205");
        GuideRecordUtil.CheckCompletedOrder();
        settle();
        // A driver with no orders gets exactly the TIPS_08 bit on the server.
        assertEquals(GuideRecordUtil.TIPS_08, guideOnServer(newcomer));

        // The third check runs with the tip already marked in this process; the server's call log
        // must not grow.
        int calls = server.state().calls().size();
        GuideRecordUtil.CheckCompletedOrder();
        assertEquals(calls, server.state().calls().size());
    }

    /** A tip sits beside its anchor by the gravity bits (TOP: above and centred; LEFT: left and centred) and closes on a tap. */
    @Test
    public void tipSitsBesideItsAnchorAndClosesOnTap() {
        Activity activity = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
        View anchor = activity.findViewById(R.id.tvGuide001);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // The anchor must have a width and lie below the top of the screen, because the expected y
        // values subtract both the status bar and the tip's height from it.
        assertTrue(anchor.getMeasuredWidth() > 0 && at[1] > 0);
        int status = TipsDialog.getStatusHeight(activity);
        for (int gravity : new int[]{TipsDialog.TipGravity.TOP, TipsDialog.TipGravity.LEFT}) {
            View content = View.inflate(activity, R.layout.dialog_tips_05, null);
            boolean[] closed = {false};
            TipsDialog tip = new TipsDialog(activity).addContentView(content).setOffsetX(-20).setAnchorView(anchor)
                    .setGravity(gravity).setDismissListener(d -> closed[0] = true);
            tip.show();
            WindowManager.LayoutParams p = tip.getWindow().getAttributes();
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            if (gravity == TipsDialog.TipGravity.TOP) {
                // Worked example: anchor at (100, 500), size 200×40, content 300×100, status bar
                // 50, offset −20. TOP gives x = 100−20+100−150 = 30 and y = 500−50−100 = 350. LEFT
                // gives x = 100−20−300 = −220 and y = 500−50+20−50 = 420.
                assertEquals(at[0] - 20 + anchor.getMeasuredWidth() / 2 - w / 2, p.x);
                assertEquals(at[1] - status - h, p.y);
            } else {
                assertEquals(at[0] - 20 - w, p.x);
                assertEquals(at[1] - status + anchor.getMeasuredHeight() / 2 - h / 2, p.y);
            }
            // The dismiss listener runs from a posted message, so the main looper is idled before
            // checking that the listener fired and the dialog is gone.
            content.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(closed[0] && !tip.isShowing());
        }
    }
}
