/*
 * Drives the app's profile, certification and merchant-profile screens under Robolectric against
 * the stub server, and checks both what the screens show and what the server state records. Each
 * test gets a token, either by signing up through the server's HTTP endpoints or by signing in
 * through the app's own screens. It then opens the main screen through the splash and moves
 * between screens by tapping views. A screen started for a result never returns by itself here:
 * the test starts the intent, lets the child finish, and hands its result code and intent to the
 * parent with receiveResult.
 */
package lium.buz.zzdbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralrarel.UserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import lium.buz.zzdbusiness.activity.SplashActivity;
import lium.buz.zzdbusiness.jingang.activity.*;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.utils.IAlertDialog;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's profile, certification and merchant profile, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    /**
     * Token of a driver the stub server's state already holds, since driverByToken and the profile
     * find it without any sign-up.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /**
     * Runs once for the whole class, so every test shares these regions.
     */
    @BeforeClass
    public static void seedServer() {
        // The third argument links a region to its parent's id, with 0 at the top level; 11 has
        // exactly one city and one district, which the home test expects to be filled in on their
        // own.
        server.state().addRegion(11, "浙江省", 0);
        server.state().addRegion(1101, "杭州市", 11);
        server.state().addRegion(110101, "西湖区", 1101);
        server.state().addRegion(12, "北京市", 0);
    }

    // ---- profile

    @Test
    public void editedNameAndAvatarComeBackOnTheProfile() throws Exception {
        UserActivity user = openProfile(TOKEN);
        assertEquals("Sample Driver", text(user, R.id.tvUserName));

        ShadowActivity.IntentForResult edit = forResult(user, R.id.linUserName);
        UserSetActivity set = AppRun.start(edit.intent);
        assertEquals("Sample Driver", text(set, R.id.etUserSet));
        ((EditText) set.findViewById(R.id.etUserSet)).setText("  ");
        click(set, R.id.butUserSet);
        assertTrue(!set.isFinishing());
        ((EditText) set.findViewById(R.id.etUserSet)).setText("Driver Wang");
        click(set, R.id.butUserSet);
        assertTrue(waitFor(set::isFinishing));
        // Only the result code goes back, with no data, so the new name must reach the profile
        // some other way; that is why the check polls.
        shadowOf(user).receiveResult(edit.intent, shadowOf(set).getResultCode(), null);
        assertTrue(waitFor(() -> text(user, R.id.tvUserName).equals("Driver Wang")));

        pickPhoto(user, R.id.linUserHead);
        // The upload counts as done only once the server's record holds a path under /uploads/.
        assertTrue(waitFor(() -> server.state().driverByToken(TOKEN).get("headimg").getAsString().startsWith("/uploads/")));
        // Opened again, the profile shows what was saved.
        assertEquals("Driver Wang", text(openProfile(TOKEN), R.id.tvUserName));
    }

    @Test
    public void merchantSetsTagsAndHome() throws Exception {
        String token = signUp("13900000021");
        // Written before openProfile, so the profile built on opening reflects these values in the
        // rows used below.
        server.state().setDriverField(token, "status", 2);
        server.state().setDriverField(token, "type", 3);
        UserActivity user = openProfile(token);
        // With no tags set, the row shows the placeholder "去添加".
        assertEquals("去添加", text(user, R.id.tvUserCsTag));

        ShadowActivity.IntentForResult tags = forResult(user, R.id.linUserCsTag);
        TagActivity tag = AppRun.start(tags.intent);
        ((EditText) tag.findViewById(R.id.etTag0)).setText("fresh");
        ((EditText) tag.findViewById(R.id.etTag2)).setText("fast");
        // Slot 1 is left empty; the expected "fresh/fast" shows that empty slots are dropped and
        // the rest are joined with a slash.
        click(tag, R.id.butTag);
        assertTrue(waitFor(tag::isFinishing));
        shadowOf(user).receiveResult(tags.intent, shadowOf(tag).getResultCode(), null);
        assertTrue(waitFor(() -> text(user, R.id.tvUserCsTag).equals("fresh/fast")));

        ShadowActivity.IntentForResult homeRequest = forResult(user, R.id.linUserCsHome);
        HomeChooseActivity home = AppRun.start(homeRequest.intent);
        pickRegion(home, R.id.linHomeArea0, "浙江省");
        // The province's first city and district follow.
        assertTrue(waitFor(() -> text(home, R.id.tvHomeArea2).equals("西湖区")));
        click(home, R.id.butHome);
        assertTrue(waitFor(home::isFinishing));
        // Unlike the name and tag screens, the home screen's result intent is passed on too.
        shadowOf(user).receiveResult(homeRequest.intent, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        // The three region names are joined with no separator.
        assertTrue(waitFor(() -> text(user, R.id.tvUserCsHome).equals("浙江省杭州市西湖区")));

        GoodsActivity goods = AppRun.start(startedBy(user, R.id.linUserCsGoods));
        // The goods screen's right-hand header button opens a screen titled "添加商品".
        assertEquals("添加商品", text(AppRun.start(startedBy(goods, R.id.base_tv_right)), R.id.base_tv_title));
    }

    @Test
    public void lifeMerchantSetsItsType() throws Exception {
        String token = signUp("13900000022");
        server.state().setDriverField(token, "status", 2);
        // Only the type differs from the merchant test, and it brings the life-type row used here.
        server.state().setDriverField(token, "type", 6);
        UserActivity user = openProfile(token);
        ShadowActivity.IntentForResult typeRequest = forResult(user, R.id.linUserLifeType);
        UserSetTypeActivity type = AppRun.start(typeRequest.intent);
        ((EditText) type.findViewById(R.id.etUserSet)).setText("Housekeeping");
        // The type screen reuses the name screen's field and button ids.
        click(type, R.id.butUserSet);
        assertTrue(waitFor(type::isFinishing));
        shadowOf(user).receiveResult(typeRequest.intent, shadowOf(type).getResultCode(), null);
        assertTrue(waitFor(() -> text(user, R.id.tvUserLifeType).equals("Housekeeping")));
    }

    // ---- certification

    @Test
    public void certificationRequestMovesTheDriversStatus() throws Exception {
        // Signed in through the app's sign-in screens, the drawer's 未认证 opens the certification of the driver's type.
        MainActivity unverified = signIn("13900000023");
        // signIn stored the token in UserUtils, and the server state is queried by it.
        String token = UserUtils.getToken();
        AutingActivity auting = AppRun.start(startedBy(unverified, R.id.tvMainAut));
        assertEquals("司机认证", text(auting, R.id.base_tv_title));
        // Each of these slots is filled through a real picker result, and each waits for its
        // upload before the next one.
        for (int id : new int[]{R.id.ivAutingId0, R.id.qivHeadImage, R.id.ivAutingDriver0, R.id.ivAutingDriver1,
                R.id.ivAutingCar0, R.id.ivAutingCar1, R.id.ivAutingFace, R.id.ivTaxiLicense}) {
            pickPhoto(auting, id);
        }
        pickRegion(auting, R.id.linAutingArea0, "浙江省");
        pickRegion(auting, R.id.linAutingArea1, "杭州市");
        pickRegion(auting, R.id.linAutingArea2, "西湖区");
        ((EditText) auting.findViewById(R.id.etAutingName)).setText("Wang Wu");
        ((EditText) auting.findViewById(R.id.etAutingId)).setText("330100199001010000");
        ((EditText) auting.findViewById(R.id.etAutingCar_name)).setText("ZJ-A12345");
        // The status is checked straight after the tap, so the server must already record it as 1
        // by the time the status screen is started.
        Intent statusIntent = startedBy(auting, R.id.butAuting);
        assertEquals(1, server.state().driverByToken(token).get("status").getAsInt());
        assertEquals("审核中", text(AppRun.start(statusIntent), R.id.tvAutStatus));
        assertEquals("浙江省", server.state().driverByToken(token).get("province").getAsString());

        // The approval happens only in server state; a fresh main screen is needed to show it.
        server.state().reviewCertification(token, true);
        MainActivity main = openMain(token);
        assertEquals("已认证", text(main, R.id.tvMainAut));
        assertEquals("审核通过", text(AppRun.start(startedBy(main, R.id.tvMainAut)), R.id.tvAutStatus));
    }

    @Test
    public void certificationAsksForTheFieldsOfItsBusinessType() throws Exception {
        // The certification screens below are built directly, so they take the token from
        // UserUtils.
        UserUtils.login(signUp("13900000024"));

        AutingActivity driver = sharedFieldsFilled(1);
        // The shared fields alone are not enough for type 1.
        refused(driver);
        set(driver, R.id.etAutingCar_name, "ZJ-A1");
        refused(driver);
        // Image slot 7, which sharedFieldsFilled leaves empty, is the last thing type 1 needs
        // before a request goes out.
        driver.setUI("upload/taxi.png", 7);
        assertEquals("ZJ-A1", submitted(driver, "/driver/updateExamine").get("car_number"));

        AutingActivity market = sharedFieldsFilled(3);
        set(market, R.id.etAutingBusiness_card, "BL-1");
        set(market, R.id.etAutingIntroduction, "Fruit");
        set(market, R.id.etAutingStore_name, "Corner Shop");
        // Store name, card and introduction are still refused while the business range is blank.
        refused(market);
        set(market, R.id.etAutingJingying_range, "Groceries");
        ShadowActivity.IntentForResult poi = forResult(market, R.id.linAutingLocation);
        assertEquals(PoiActivity.class.getName(), poi.intent.getComponent().getClassName());
        // The shop's point: places found by a keyword, one picked.
        PoiActivity points = AppRun.start(poi.intent);
        ((EditText) points.findViewById(R.id.etPoi)).setText("东站");
        RecyclerView found = points.findViewById(R.id.rvPoi);
        // Search results arrive asynchronously, so the test polls until a row with that exact text
        // is attached.
        assertTrue(waitFor(() -> row(found, "杭州东站") != null));
        row(found, "杭州东站").performClick();
        shadowOf(market).receiveResult(poi.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        StubServer.Request store = submittedRequest(market, "/driver/updateStore");
        assertEquals("Corner Shop", store.get("store_name"));
        assertEquals("杭州东站", store.get("location"));
        // Latitude travels as a string field of the form post.
        assertEquals("30.2906", store.get("location_lat"));

        AutingActivity food = sharedFieldsFilled(5);
        set(food, R.id.etAutingName, "");
        // Clearing the name shows that type 5 still requires this shared field.
        refused(food);
        set(food, R.id.etAutingName, "Li Si");
        assertEquals("5", submitted(food, "/driver/updateStore").get("express_type"));

        AutingActivity life = sharedFieldsFilled(6);
        set(life, R.id.etAutingIntroduction, "Cleaning");
        // The introduction alone is refused; type 6 needs the licence field as well.
        refused(life);
        set(life, R.id.etAutingBusiness_card, "BL-6");
        assertEquals("BL-6", submitted(life, "/driver/updateStore").get("business_license"));
    }

    // ---- merchant profile

    @Test
    public void merchantProfileShowsTheServersData() throws Exception {
        String token = signUp("13900000025");
        // Builds the store record by a direct form post instead of the screens; pid, cid and aid
        // are the seeded region ids.
        StringBuilder form = new StringBuilder("token=" + token + "&express_type=3&pid=11&cid=1101&aid=110101"
                + "&location=West+Lake+Road&introduction=Fresh+fruit");
        for (String f : new String[]{"true_name", "true_head", "idcard", "idcard_front", "idcard_back", "idcard_hand",
                "jiacard_front", "xingcard_front", "car_front"}) {
            // Every image field gets "upload/" plus its own name, so the extras checked later show
            // which field each one came from.
            form.append('&').append(f).append("=upload/").append(f);
        }
        // The test requires code 100 in the reply before going on.
        assertEquals(100, new JsonParser().parse(post("/driver/updateStore", form.toString())).getAsJsonObject().get("code").getAsInt());
        server.state().reviewCertification(token, true);

        MainActivity main = openMain(token);
        JianjieActivity jianjie = AppRun.start(startedBy(main, R.id.linMainJianjie));
        // The screen fills in after a request, so the address is polled; the introduction is
        // checked only afterwards.
        assertTrue(waitFor(() -> text(jianjie, R.id.tvJianjieAds).equals("West Lake Road")));
        assertEquals("Fresh fruit", text(jianjie, R.id.tvJianjieIntroduction));
        // The type label starts the qualification screen, with the image paths carried as string
        // extras.
        Intent zizhi = startedBy(jianjie, R.id.tvJianjieType);
        assertEquals("upload/jiacard_front", zizhi.getStringExtra("jiacard_front"));
        assertEquals("upload/idcard_hand", zizhi.getStringExtra("idcard_hand"));
        assertEquals("商户资质", ((TextView) AppRun.start(zizhi).findViewById(R.id.base_tv_title)).getText().toString());
    }

    // ---- helpers

    /** A certification screen of this business type with the fields every type needs. */
    private static AutingActivity sharedFieldsFilled(int type) {
        // setup() takes the screen through to resumed; the "type" extra selects which fields it
        // asks for.
        AutingActivity a = Robolectric.buildActivity(AutingActivity.class, new Intent().putExtra("type", type)).setup().get();
        // Fills image slots 0 to 6 straight through setUI, without pickers or uploads.
        for (int code = 0; code <= 6; code++) {
            a.setUI("upload/" + code + ".png", code);
        }
        String[][] regions = {{"11", "浙江省"}, {"1101", "杭州市"}, {"110101", "西湖区"}};
        int[] rows = {R.id.linAutingArea0, R.id.linAutingArea1, R.id.linAutingArea2};
        for (int i = 0; i < 3; i++) {
            ShadowActivity.IntentForResult req = forResult(a, rows[i]);
            // Region picks are faked: the row is tapped so a request exists, then result code 1
            // with id and name extras is handed back without starting the region screen.
            shadowOf(a).receiveResult(req.intent, 1, new Intent().putExtra("id", regions[i][0]).putExtra("name", regions[i][1]));
        }
        set(a, R.id.etAutingName, "Zhang San");
        set(a, R.id.etAutingId, "330100199001010001");
        return a;
    }

    /** Submits and checks the screen's message came instead of a request. */
    private static void refused(AutingActivity a) {
        // The recorded call count must not change across the tap, which proves that no request was
        // sent.
        int calls = server.state().calls().size();
        click(a, R.id.butAuting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IAlertDialog && dialog.isShowing());
        assertEquals("请将信息填写完整！", ((TextView) dialog.findViewById(R.id.tv_tips_dialog_tips)).getText().toString());
        // Dismissed so that the next check's getLatestDialog cannot return this dialog.
        dialog.dismiss();
        assertEquals(calls, server.state().calls().size());
    }

    private static java.util.Map<String, String> submitted(AutingActivity a, String endpoint) {
        return submittedRequest(a, endpoint).fields;
    }

    /**
     * Calls build up in server state across tests and screens, so the request is picked by
     * endpoint, the current name field and the screen's type (1 when the extra is absent); the
     * first match wins.
     */
    private static StubServer.Request submittedRequest(AutingActivity a, String endpoint) {
        click(a, R.id.butAuting);
        assertTrue(waitFor(a::isFinishing));
        for (StubServer.Request r : server.state().calls()) {
            if (r.path.endsWith(endpoint) && r.get("true_name").equals(((EditText) a.findViewById(R.id.etAutingName)).getText().toString())
                    && r.get("express_type").equals(String.valueOf(a.getIntent().getIntExtra("type", 1)))) {
                return r;
            }
        }
        // Reached when the screen finished but no recorded call matched all three.
        throw new AssertionError("no request to " + endpoint);
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the picker a tap opens with a new image file, and waits for its upload. */
    private static void pickPhoto(BaseActivity a, int id) throws Exception {
        // The temp file holds a few bytes, enough for a file URI the picker result can point at.
        ShadowActivity.IntentForResult req = forResult(a, id);
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Upload is taken as finished once the screen's loading dialog is absent or hidden.
        assertTrue(waitFor(() -> a.loadingDialog == null || !a.loadingDialog.isShowing()));
    }

    /** Picks the named row of the region list a tap opens. */
    private static void pickRegion(Activity from, int id, String name) throws Exception {
        ShadowActivity.IntentForResult req = forResult(from, id);
        // The region screen is started by the test itself, and the tapped row's result is passed
        // back by hand.
        RegionActivity region = AppRun.start(req.intent);
        RecyclerView list = region.findViewById(R.id.lRecyclerView);
        // A one-slot array lets the polling lambda hand the found row out.
        View[] row = new View[1];
        assertTrue(waitFor(() -> (row[0] = row(list, name)) != null));
        row[0].performClick();
        shadowOf(from).receiveResult(req.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
    }

    /**
     * Only rows currently attached as children are searched, so a row scrolled out of view is not
     * found.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The screen a tap starts, leaving aside those started before it (the started list is the app's). */
    private static Intent startedBy(Activity a, int id) {
        // Each call pops one pending intent, so the empty loop drains them all and the intent read
        // after the tap must be the tap's.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        click(a, id);
        return nextStarted(a);
    }

    /** The screen a tap starts for a result, leaving aside those started before it. */
    private static ShadowActivity.IntentForResult forResult(Activity a, int id) {
        // Same draining as startedBy, but on the queue of screens started for a result.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
        }
        click(a, id);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent splashNext(String token) {
        // Login comes before the splash is built, so the splash sees the token when it chooses the
        // next screen.
        UserUtils.login(token);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        click(controller.get(), R.id.tvSplash);
        Intent next = nextStarted(controller.get());
        // The splash is torn down so it does not stay alive alongside the screen the test opens
        // next.
        controller.pause().stop().destroy();
        return next;
    }

    private static MainActivity openMain(String token) throws Exception {
        Intent next = splashNext(token);
        // With a token stored, the splash must lead to the main screen.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.start(next);
    }

    /** The profile, opened from the drawer's header. */
    private static UserActivity openProfile(String token) throws Exception {
        return AppRun.start(startedBy(openMain(token), R.id.linMainSliding0));
    }

    /** Signs a new driver in from the app's start: splash, sign-in, phone and code; the main screen it opens. */
    private static MainActivity signIn(String phone) throws Exception {
        LoginActivity login = AppRun.start(AppRun.throughSplash());
        // The sign-in button opens the phone-and-code screen for a result.
        ShadowActivity.IntentForResult three = forResult(login, R.id.butLogin);
        LoginThreeActivity code = AppRun.start(three.intent);
        set(code, R.id.etLoginThreePhone, phone);
        click(code, R.id.tvLoginThreeVerify);
        // The code is read from server state once the verify tap has made the server record one.
        assertTrue(waitFor(() -> server.state().smsCode(phone) != null));
        set(code, R.id.etLoginThreeVerify, server.state().smsCode(phone));
        click(code, R.id.butLoginThree);
        assertTrue(waitFor(code::isFinishing));
        shadowOf(login).receiveResult(three.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // After getting the code screen's result, the sign-in screen starts the main screen
        // itself.
        return AppRun.start(shadowOf(login).getNextStartedActivity());
    }

    /** Signs a new driver up on the server directly, as another phone would; returns the token. */
    private static String signUp(String phone) throws Exception {
        post("/login/sendCode", "phone=" + phone);
        // Signs up as type 1 with the code the previous call made the server record; the token is
        // read from data.token in the reply.
        String body = post("/login/ThirdLand", "phone=" + phone + "&type=1&code=" + server.state().smsCode(phone));
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }
}
