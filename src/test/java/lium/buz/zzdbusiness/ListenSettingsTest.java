/*
 * Drives the two order-listening settings screens under Robolectric against the stub server. Each
 * test signs a fresh driver in through the stub's login endpoints and opens a screen. It then
 * changes switches and the radius bar, saves through the title bar and its confirm dialog, and
 * reopens the screen to check what the server kept. settle follows every step that sends requests,
 * so views are read only after replies and their callbacks have run. Driver fields are written
 * straight into the stub's state to steer what the screens load.
 */
package lium.buz.zzdbusiness;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lium.buz.zzdbusiness.activity.TingDanSetActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderReceivingSettingsActivity;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order-listening settings screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ListenSettingsTest extends ServerTest {

    /** Signs a new driver up on the server and in on the app, with the driver info the splash would keep; returns the token. */
    static String signIn(StubServer server, String phone) throws Exception {
        // The code must be requested first, or the stub holds no SMS code for this phone to read
        // back on the next line.
        post("/login/sendCode", "phone=" + phone);
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        // The login reply nests the token under data; a reply without it fails here with an
        // exception rather than later in a screen.
        String token = new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // Storing the token makes every later request, including the driver-info fetch just below,
        // carry this driver.
        UserUtils.login(token);
        refreshDriverInfo(server);
        return token;
    }

    static void refreshDriverInfo(StubServer server) throws Exception {
        // The raw reply is stored as the app's saved driver info, which is what the screens read
        // the driver's type and settings from; calling this again after a stub field changes is
        // how a test makes the app see the change.
        App.getInstance().saveUserInfoStr(post("/driver/getDriverInfo", "token=" + UserUtils.getToken()));
    }

    /** Waits until every request has been answered and its callback has run. */
    private static <T extends BaseActivity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume, which is where the screen
        // sends its loading requests; settle then lets their replies fill the views before the
        // test reads them.
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Taps the title bar's save and confirms the dialog. */
    static void save(BaseActivity activity) {
        // The save is two steps: the title bar's right text opens a tips dialog, and only its
        // confirm sends the request, so both clicks are needed.
        activity.getTvRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        // Waiting here is what makes the isFinishing checks meaningful, since the screen only
        // finishes, or toasts, once the save reply has been handled.
        settle();
    }

    /**
     * The cast holds for both screens' checkboxes and switches; an id of another view type fails
     * with ClassCastException.
     */
    private static boolean checked(BaseActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void check(BaseActivity a, int id, boolean on) {
        ((CompoundButton) a.findViewById(id)).setChecked(on);
    }

    private static String text(BaseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reopening builds a new activity, so every value asserted on the second screen came back from
     * the server, not from the first screen's views.
     */
    @Test
    public void tingDanSetShowsSavedSettingsWhenOpenedAgain() throws Exception {
        signIn(server, "13900000101");
        TingDanSetActivity set = open(TingDanSetActivity.class);
        check(set, R.id.box_czc, true);
        check(set, R.id.box_is_dj, true);
        ((SeekBar) set.findViewById(R.id.sb_quota)).setProgress(7);
        save(set);
        assertTrue(set.isFinishing());

        TingDanSetActivity again = open(TingDanSetActivity.class);
        assertTrue(checked(again, R.id.box_czc) && checked(again, R.id.box_is_dj));
        assertFalse(checked(again, R.id.box_is_sfc) || checked(again, R.id.box_is_pt));
        assertEquals(7, ((SeekBar) again.findViewById(R.id.sb_quota)).getProgress());
        // On this screen the bar's progress is shown directly in whole kilometres: progress 7
        // gives the label 7km.
        assertEquals("7km", text(again, R.id.tv_quota));
    }

    /**
     * Same round trip for the newer screen, whose bar counts 100 m steps above 200 m rather than
     * whole kilometres.
     */
    @Test
    public void orderReceivingSettingsShowSavedSettingsWhenOpenedAgain() throws Exception {
        signIn(server, "13900000102");
        OrderReceivingSettingsActivity set = open(OrderReceivingSettingsActivity.class);
        check(set, R.id.sw_change_taxi_order, true);
        check(set, R.id.sw_change_RunningRrrands, true);
        ((SeekBar) set.findViewById(R.id.seekBar)).setProgress(28);
        save(set);
        assertTrue(set.isFinishing());

        OrderReceivingSettingsActivity again = open(OrderReceivingSettingsActivity.class);
        assertTrue(checked(again, R.id.sw_change_taxi_order) && checked(again, R.id.sw_change_RunningRrrands));
        assertFalse(checked(again, R.id.sw_change_carpooling_order) || checked(again, R.id.sw_change_drivingothers_order));
        assertEquals(28, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
        // Progress 28 is 200 m + 28 × 100 m = 3000 m, which the label shows in kilometres as
        // 3.0km.
        assertEquals("3.0km", text(again, R.id.tv_sk_distance));
    }

    /** Taps a row of the main screen's drawer and opens the screen it starts, once its requests are answered. */
    static <T extends BaseActivity> T openFrom(MainActivity main, int row) throws Exception {
        // The empty loop drains the activities already recorded as started, so the read after the
        // tap returns the one this tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        AppRun.click(main, row);
        // The started intent is built into a real activity, as the system would do, rather than
        // the test constructing the screen itself.
        T screen = AppRun.start(shadowOf(main).getNextStartedActivity());
        settle();
        return screen;
    }

    /** A radius of 4.5 km saved on the new screen: the old one opens on it in whole km, the new one as saved. */
    @Test
    public void radiusSavedOnTheNewScreenOpensOnBoth() throws Exception {
        String token = signIn(server, "13900000106");
        // Status 2 is set before passing the splash; MainScreenTest reads this status as the
        // certified state, so the main screen opens with the driver certified.
        server.state().setDriverField(token, "status", 2);
        MainActivity main = AppRun.start(AppRun.throughSplash());
        OrderReceivingSettingsActivity set = openFrom(main, R.id.linMainSliding_setting);
        ((SeekBar) set.findViewById(R.id.seekBar)).setProgress(43);
        save(set);

        TingDanSetActivity old = openFrom(main, R.id.tvMainTingdan);
        // The old screen shows only whole kilometres, so the saved 4.5 km comes back on its bar as
        // 4.
        assertEquals(4, ((SeekBar) old.findViewById(R.id.sb_quota)).getProgress());
        assertEquals("4km", text(old, R.id.tv_quota));
        // The newer screen is opened a second time from the drawer to show the 4.5 km was stored
        // as saved, not as the old screen's rounded value.
        assertEquals("4.5km", text(openFrom(main, R.id.linMainSliding_setting), R.id.tv_sk_distance));
    }

    /** The radius runs from 200 m to the server's limit (scopea, 10 km when it sets none), in steps of 100 m. */
    @Test
    public void radiusIsKeptWithinTheServersLimits() throws Exception {
        // Each case overwrites the same driver's scopea and scope in the stub, so the screen
        // opened in that round loads only that case's values.
        String token = signIn(server, "13900000103");
        // {scopea, scope} as the server keeps them -> bar max, bar progress, thumb label, end label
        Object[][] cases = {
                {0, 9.5, 98, 93, "9.5km", null},
                {5, 8, 48, 48, "5.0km", "5.0km"},
                {5, 1, 48, 8, "1000m", "5.0km"},
                {5, 0.1, 48, 0, "200m", "5.0km"},
        };
        // Trace, in 100 m steps from 200 m: no scopea gives a 10 km limit, so max = (10000 − 200)
        // / 100 = 98, and scope 9.5 gives (9500 − 200) / 100 = 93. scopea 5 gives max 48; scope 8
        // is past it and sits at 48 (5.0km), scope 1 gives 8 (1000m), and scope 0.1 is below 200 m
        // and sits at 0 (200m).
        for (Object[] c : cases) {
            server.state().setDriverField(token, "scopea", c[0]);
            server.state().setDriverField(token, "scope", c[1]);
            OrderReceivingSettingsActivity set = open(OrderReceivingSettingsActivity.class);
            SeekBar bar = set.findViewById(R.id.seekBar);
            assertEquals(c[2], bar.getMax());
            assertEquals(c[3], bar.getProgress());
            assertEquals(c[4], text(set, R.id.tv_sk_distance));
            // The end label is only checked where a scopea is set; the first case leaves it
            // unasserted.
            if (c[5] != null) {
                assertEquals(c[5], text(set, R.id.tv_end_distance));
            }
        }
    }

    /** Taxi drivers may switch the four ride types, errand runners errands only, shops none of them. */
    @Test
    public void orderTypesShownFollowTheDriversType() throws Exception {
        String token = signIn(server, "13900000104");
        // Each case is written as a string of digits, one per section in this order, 1 for
        // visible; for example type 3 expects only linTingdan4.
        int[] sections = {R.id.linTingdan0, R.id.linTingdan1, R.id.linTingdan2, R.id.linTingdan3, R.id.linTingdan4};
        // driver type -> which sections show
        Object[][] cases = {{1, "11110"}, {3, "00001"}, {4, "00010"}, {5, "00001"}};
        for (Object[] c : cases) {
            server.state().setDriverField(token, "type", c[0]);
            // The type is read from the saved driver info, so it must be fetched again after the
            // stub changes before the screen opens.
            refreshDriverInfo(server);
            TingDanSetActivity set = open(TingDanSetActivity.class);
            StringBuilder shown = new StringBuilder();
            for (int id : sections) {
                shown.append(set.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
            }
            // Using the type as the message names the failing case, since all cases share one
            // loop.
            assertEquals("type " + c[0], c[1], shown.toString());
        }
    }

    @Test
    public void refusedSaveKeepsTheScreenOpenAndShowsWhy() throws Exception {
        signIn(server, "13900000105");
        // Both screens are opened while the token is still good, so they load normally before the
        // token is swapped out.
        TingDanSetActivity tingDan = open(TingDanSetActivity.class);
        OrderReceivingSettingsActivity settings = open(OrderReceivingSettingsActivity.class);
        // Swapping in a token the stub does not know makes both saves be refused by the server.
        UserUtils.login("no-such-token");
        save(tingDan);
        assertEquals("bad token", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record ensures the next assertion sees the second screen's toast, not
        // the first one's leftover text.
        ShadowToast.reset();
        save(settings);
        assertEquals("bad token", ShadowToast.getTextOfLatestToast());
        assertFalse(tingDan.isFinishing() || settings.isFinishing());
    }
}
