/*
 * Drives the app's start path on Robolectric against the stub server. Each test stores a token (or
 * none), taps through SplashActivity, checks which screen the splash starts, and builds that
 * screen from the captured intent with AppRun.start. Results are checked both on screen (toasts,
 * finishing, result codes) and in the server's state, such as the SMS code it issued and the
 * number of calls it received.
 */
package lium.buz.zzdbusiness;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarel.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lium.buz.zzdbusiness.activity.SplashActivity;
import lium.buz.zzdbusiness.jingang.activity.AutingActivity;
import lium.buz.zzdbusiness.jingang.activity.LoginActivity;
import lium.buz.zzdbusiness.jingang.activity.LoginThreeActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash, sign-in and the main screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends ServerTest {

    /**
     * setup takes the activity through create, start and resume; the returned splash lets callers
     * read the intent it starts after the tap.
     */
    private SplashActivity tapThroughSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.tvSplash);
        return splash;
    }

    @Test
    public void signedInCertifiedDriverLandsOnMainScreen() throws Exception {
        UserUtils.login("sample-token-driver-1");
        // The test expects the sample token's driver to be taken straight to MainActivity.
        Intent next = nextStarted(tapThroughSplash());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppRun.start(next);
        // The main screen's pager is expected to hold two pages for this driver.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.noScrollViewPage)).getAdapter().getCount());
        assertEquals("Sample Driver", App.getInstance().getName());
    }

    /** On a later start the splash locates the device and shows the ad of the driver's area, which the earlier start saved. */
    @Test
    public void splashShowsTheAreasAdOnceLocated() throws Exception {
        UserUtils.login("sample-token-driver-1");
        // A complete first start saves the ad. The second SplashActivity is built fresh and only
        // waited on, not tapped, because locating and loading the ad finish asynchronously.
        AppRun.throughSplash();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> splash.findViewById(R.id.ad_image).isShown()));
    }

    @Test
    public void newDriverSignsInWithPhoneAndCode() throws Exception {
        // No token is stored in this test, so the splash leads to LoginActivity.
        Intent next = nextStarted(tapThroughSplash());
        LoginActivity login = AppRun.start(next);
        click(login, R.id.butLogin);
        // The login screen starts LoginThreeActivity for a result; the captured intent is kept so
        // the result can be handed back at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        LoginThreeActivity three = AppRun.start(forResult.intent);

        // Eleven digits pass the format check that rejects the seven-digit case in
        // loginThreeChecksItsFieldsBeforeAskingTheServer.
        String phone = "13900000002";
        ((EditText) three.findViewById(R.id.etLoginThreePhone)).setText(phone);
        click(three, R.id.tvLoginThreeVerify);
        // Tapping verify sends the code request asynchronously; the server records the code it
        // issued for each phone, and that code is typed back in.
        assertTrue(waitFor(() -> server.state().smsCode(phone) != null));
        ((EditText) three.findViewById(R.id.etLoginThreeVerify)).setText(server.state().smsCode(phone));
        click(three, R.id.butLoginThree);
        assertTrue(waitFor(three::isFinishing));
        assertEquals(LoginThreeActivity.RESULT_THREEACTIVITY, shadowOf(three).getResultCode());
        // The server creates the driver on this sign-in, and the app is expected to store that
        // driver's token.
        assertEquals(server.state().driverByPhone(phone).get("token").getAsString(), UserUtils.getToken());

        // Robolectric passes no result between activities by itself, so the login screen receives
        // the sign-in screen's code and data here; in response it starts MainActivity.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(three).getResultCode(), shadowOf(three).getResultIntent());
        MainActivity main = AppRun.start(shadowOf(login).getNextStartedActivity());
        // Not yet certified: the drawer says so and leads to the certification of the driver's type.
        assertEquals("未认证", ((TextView) main.findViewById(R.id.tvMainAut)).getText().toString());
        click(main, R.id.tvMainAut);
        assertEquals(AutingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs a new driver up on the server directly, as another phone would; returns the token. */
    private String signUpOnServer(String phone) throws Exception {
        // Asking for a code first gives the server a code for this phone to check the sign-in
        // against.
        post("/login/sendCode", "phone=" + phone);
        String body = post("/login/ThirdLand", "phone=" + phone + "&code=" + server.state().smsCode(phone));
        // The token sits at data.token of the JSON answer.
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void splashSendsUncertifiedDriverBackToLogin() throws Exception {
        // A driver signed up this way is not yet certified, and the splash sends such a driver to
        // LoginActivity instead of the main screen.
        UserUtils.login(signUpOnServer("13900000004"));
        Intent next = nextStarted(tapThroughSplash());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashShowsServerRefusalAndStays() throws Exception {
        // The server does not know this token and answers with a refusal, which the splash shows
        // as a toast.
        UserUtils.login("no-such-token");
        SplashActivity splash = tapThroughSplash();
        assertTrue(waitFor(() -> "bad token".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void loginThreeChecksItsFieldsBeforeAskingTheServer() throws Exception {
        LoginThreeActivity three = Robolectric.buildActivity(LoginThreeActivity.class).setup().get();
        EditText phone = three.findViewById(R.id.etLoginThreePhone);
        EditText code = three.findViewById(R.id.etLoginThreeVerify);
        // Server call count taken before the field checks; it must stay the same while only local
        // checks run.
        int calls = server.state().calls().size();
        // Each row is phone, code and expected toast: no phone, a seven-digit phone, then a valid
        // phone with no code.
        String[][] cases = {{"", "", "请输入手机号"}, {"1390000", "", "请输入正确的手机号"}, {"13900000003", "", "请输入验证码"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            code.setText(c[1]);
            click(three, R.id.butLoginThree);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(calls, server.state().calls().size());

        phone.setText("13900000003");
        // The server did not issue this code, so the request is sent and refused, and the screen
        // stays open.
        code.setText("000000");
        click(three, R.id.butLoginThree);
        assertTrue(waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(three.isFinishing());
    }
}
