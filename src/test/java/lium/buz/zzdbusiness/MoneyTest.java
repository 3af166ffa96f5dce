/*
 * Robolectric tests for the driver's money screens against the stub server: wallet balance and
 * earnings, withdrawal and its checks, account binding, coupons and promotions, redemption of a
 * scanned code, invite poster and rebate. Each test writes driver fields or records into
 * server.state(), signs in through the splash and opens screens from the main screen's drawer or
 * title bar. Started intents are drained and read through the shadows so that each tap's own
 * intent is the one started. Text is read outside lists and rows inside them, always under waitFor
 * while a load may still be pending. The counts of recorded server requests show when a check
 * stopped a call.
 */
package lium.buz.zzdbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrarel.UserUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lium.buz.zzdbusiness.dialog.SelectCashMethodDialog;
import lium.buz.zzdbusiness.jingang.activity.AccountBangdingActivity;
import lium.buz.zzdbusiness.jingang.activity.CashCenterActivity;
import lium.buz.zzdbusiness.jingang.activity.CashOutActivity;
import lium.buz.zzdbusiness.jingang.activity.CouponManageActivity;
import lium.buz.zzdbusiness.jingang.activity.HuodongDetailActivity;
import lium.buz.zzdbusiness.jingang.activity.InviteActivity;
import lium.buz.zzdbusiness.jingang.activity.MainActivity;
import lium.buz.zzdbusiness.jingang.activity.WalletActivity;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import stubserver.StubServer;

import static lium.buz.zzdbusiness.AppRun.texts;
import static lium.buz.zzdbusiness.AppRun.click;
import static lium.buz.zzdbusiness.AppRun.nextStarted;
import static lium.buz.zzdbusiness.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, withdrawal, coupons, promotions, coupon redemption, invite and rebate, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends ServerTest {
    /**
     * Token of the sample driver whose fields the tests set on the server.
     */
    private static final String TOKEN = "sample-token-driver-1";

    /** Signs the sample driver in and goes from the splash to the main screen, as the app does. */
    private static MainActivity openMain() throws Exception {
        // Sign-in has to come before the splash so that it leads to the main screen.
        UserUtils.login(TOKEN);
        return AppRun.start(AppRun.throughSplash());
    }

    /** Taps a view and starts the screen that tap opens. */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        // Drains intents started earlier so the screen started is the one this tap opens.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        click(from, id);
        return AppRun.start(nextStarted(from));
    }

    /**
     * Like open, but taps the title bar's right-hand action, which is also what the tests check
     * for its label.
     */
    private static <T extends Activity> T openRight(Activity from) throws Exception {
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        from.findViewById(R.id.base_tv_right).performClick();
        return AppRun.start(nextStarted(from));
    }

    /** The text of the screen's view with this id, outside its list (whose rows may use the same ids). */
    private static String text(Activity a, int id) {
        // If no view outside a list has this id, the lookup returns null and this throws.
        return ((TextView) outsideList(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search that does not go into RecyclerViews, so a row using the same id cannot be
     * found before the screen's own view.
     */
    private static View outsideList(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the screen's list that shows this text, or null. */
    private static View row(View screen, String text) {
        // Reads the rows as they are laid out now, without waiting or forcing a layout; callers
        // poll it through waitFor until the list has loaded.
        RecyclerView list = screen.findViewById(R.id.lRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Counts recorded requests whose path ends with this suffix. The record can hold calls from
     * earlier steps, so tests compare it with a count taken before.
     */
    private static int calls(String path) {
        int n = 0;
        for (StubServer.Request r : server.state().calls()) {
            if (r.path.endsWith(path)) n++;
        }
        return n;
    }

    /** Picks a method in the withdraw dialog that the button opened. */
    private static void pickMethod(CashOutActivity cashOut, int method) {
        // tvCashAll shows the method dialog; it is looked up as a fragment by its tag in the
        // platform fragment manager.
        click(cashOut, R.id.tvCashAll);
        SelectCashMethodDialog dialog = (SelectCashMethodDialog) cashOut.getFragmentManager().findFragmentByTag("SelectCashMethodDialog");
        ((RadioButton) dialog.getView().findViewById(method)).setChecked(true);
        dialog.getView().findViewById(R.id.tvConfrim).performClick();
        // Runs what the confirm tap posted to the main thread, so the request goes out before the
        // next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the withdraw screen from the start as the driver does: drawer wallet, then its withdraw entry. */
    private static CashOutActivity cashOutShowing(String money) throws Exception {
        // Drawer item linMainSliding3 opens the wallet, and the wallet's right action opens the
        // withdraw screen.
        CashOutActivity cashOut = openRight(open(openMain(), R.id.linMainSliding3));
        // The amount comes from the server, so the screen is returned only once it shows the
        // expected figure, like 20.00.
        assertTrue(waitFor(() -> money.equals(text(cashOut, R.id.tvMoney))));
        return cashOut;
    }

    /** The list of the wallet's page i (0 earnings, 1 coupons). */
    private static View page(Activity wallet, int i) {
        // The page's view comes from the fragment the pager adapter gives for that position.
        return ((SimpleFragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.noScrollViewPage)).getAdapter()).getItem(i).getView();
    }

    /** Taps the tab with this title. */
    private static void tapTab(Activity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab views sit in TabLayout's first child in tab order; every tab whose title
            // matches is clicked.
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        }
        // Lets the tab switch and the page load that follows start on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalLowersTheBalanceTheWalletShows() throws Exception {
        // Balance 100.00 with Alipay bound, so the whole amount can be withdrawn without the
        // binding dialog.
        server.state().setDriverField(TOKEN, "money", "100.00");
        server.state().setDriverField(TOKEN, "bingdingAlipay", true);
        JsonObject earning = new JsonObject();
        // The earning belongs to the signed-in driver by copying that driver's stored id.
        earning.add("driver_id", server.state().driverByToken(TOKEN).get("id"));
        earning.addProperty("order_id", "CTC9001");
        earning.addProperty("type", 1);
        earning.addProperty("status", 10);
        earning.addProperty("place_address", "Earned Street");
        earning.addProperty("create_time", System.currentTimeMillis() / 1000);
        server.state().addEarning(earning);
        Activity wallet = open(openMain(), R.id.linMainSliding3);
        assertTrue(waitFor(() -> "100.00".equals(text(wallet, R.id.tvWalletPrice))));
        // The wallet's right action is labelled for withdrawing while the earnings tab is showing.
        assertEquals("收益提现", text(wallet, R.id.base_tv_right));
        // The earnings tab: the order's row, which opens its chat.
        assertTrue(waitFor(() -> row(page(wallet, 0), "CTC9001") != null));
        // The earning row shows the order number together with its type, paid status and address.
        assertTrue(texts(row(page(wallet, 0), "CTC9001")).containsAll(Arrays.asList("出租车", "已支付", "Earned Street")));
        row(page(wallet, 0), "CTC9001").performClick();
        Intent chat = nextStarted(wallet);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the order of the row that was tapped.
        assertEquals("CTC9001", chat.getStringExtra("order_id"));

        CashOutActivity cashOut = openRight(wallet);
        assertTrue(waitFor(() -> "100.00".equals(text(cashOut, R.id.tvMoney))));
        pickMethod(cashOut, R.id.rbAlipay);
        // Withdrawing everything brings the shown balance to 0.00, and the record list gains a
        // -￥100.00 row.
        assertTrue(waitFor(() -> "0.00".equals(text(cashOut, R.id.tvMoney))));
        assertTrue(waitFor(() -> row(root(cashOut), "-￥100.00") != null));
        assertTrue(texts(row(root(cashOut), "-￥100.00")).containsAll(Arrays.asList("支付宝收益提现", "审核中")));

        // A fresh wallet reads the balance again from the server, so 0.00 here means the server
        // lowered it.
        Activity walletAgain = open(openMain(), R.id.linMainSliding3);
        assertTrue(waitFor(() -> "0.00".equals(text(walletAgain, R.id.tvWalletPrice))));
    }

    @Test
    public void walletIsMadeAgainAfterARotation() throws Exception {
        server.state().setDriverField(TOKEN, "money", "42.00");
        MainActivity main = openMain();
        click(main, R.id.linMainSliding3);
        // setup takes the wallet through create, start and resume, so that recreate has a running
        // screen to rebuild.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, nextStarted(main)).setup();
        settle();
        // The system makes the screen again from its saved state, its tabs too.
        wallet.recreate();
        settle();
        // After recreate, the rebuilt screen still shows the balance and the earnings tab's
        // right-hand label.
        assertEquals("42.00", text(wallet.get(), R.id.tvWalletPrice));
        assertEquals("收益提现", text(wallet.get(), R.id.base_tv_right));
    }

    @Test
    public void withdrawalChecksAmountAndBoundAccount() throws Exception {
        // Both withdrawal paths are counted before the test, so that a check which stops the
        // request can be seen by comparing the counts afterwards.
        int applied = calls("/driver/application_ecord") + calls("/driver/application_ecord_alipay");

        // Under 1 yuan: refused before asking the server.
        server.state().setDriverField(TOKEN, "money", "0.50");
        // 0.50 is under the 1 yuan minimum, so the first tap shows a toast and no dialog.
        click(cashOutShowing("0.50"), R.id.tvCashAll);
        assertEquals("当前金额小于1元,不可提现", ShadowToast.getTextOfLatestToast());

        // No WeChat account bound: the driver is offered the binding screen.
        server.state().setDriverField(TOKEN, "money", "20.00");
        server.state().setDriverField(TOKEN, "bingdingWechat", false);
        CashOutActivity unbound = cashOutShowing("20.00");
        pickMethod(unbound, R.id.rbWechat);
        // The dialog offers binding, and its confirm button starts the binding screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertEquals(AccountBangdingActivity.class.getName(), shadowOf(unbound).getNextStartedActivity().getComponent().getClassName());
        // The sums are unchanged: no withdrawal request reached the server.
        assertEquals(applied, calls("/driver/application_ecord") + calls("/driver/application_ecord_alipay"));

        // The balance fell since the screen showed it: the server's message.
        server.state().setDriverField(TOKEN, "bingdingAlipay", true);
        CashOutActivity stale = cashOutShowing("20.00");
        // The screen still shows 20.00 but the server now holds 0.40, so the check is left to the
        // server, whose message becomes the toast.
        server.state().setDriverField(TOKEN, "money", "0.40");
        pickMethod(stale, R.id.rbAlipay);
        assertTrue(waitFor(() -> "balance below the minimum".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void claimedCouponIsListedAndCanBeDeleted() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonObject activity = new JsonObject();
        activity.addProperty("id", 7);
        activity.addProperty("title", "Spring ride");
        activity.addProperty("ad_name", "Sample Shop");
        // The coupon's condition text, shown as the server gives it.
        activity.addProperty("types", "满30可用");
        activity.addProperty("isyuan", 1);
        activity.addProperty("minus_money", 5);
        activity.addProperty("url", "about:blank");
        activity.addProperty("create_time", now);
        activity.addProperty("start_time", now);
        // Valid from now until one day later, 86400 seconds.
        activity.addProperty("end_time", now + 86400);
        server.state().addActivity(activity);

        Activity promotions = open(openMain(), R.id.tvMainHuodong);
        assertTrue(waitFor(() -> row(root(promotions), "Spring ride") != null));
        row(root(promotions), "Spring ride").performClick();
        HuodongDetailActivity detail = AppRun.start(nextStarted(promotions));
        // The button's label reads "claim" first and turns to "claimed" after the server's
        // received answer.
        assertTrue(waitFor(() -> "立即领取".equals(text(detail, R.id.tvHuodongReceive))));
        click(detail, R.id.tvHuodongReceive);
        assertTrue(waitFor(() -> "已领取".equals(text(detail, R.id.tvHuodongReceive))));
        assertEquals("received", ShadowToast.getTextOfLatestToast());

        // linMainSliding31 opens the coupon list straight from the drawer.
        Activity coupons = open(openMain(), R.id.linMainSliding31);
        assertTrue(waitFor(() -> row(root(coupons), "Sample Shop") != null));
        // The wallet's coupons tab: the coupon's row opens its promotion, "管理" the managing screen.
        Activity wallet = open(openMain(), R.id.linMainSliding3);
        tapTab(wallet, "优惠券");
        assertTrue(waitFor(() -> row(page(wallet, 1), "Sample Shop") != null));
        // On the coupons tab, the right action is labelled for managing instead of withdrawing.
        assertEquals("管理", text(wallet, R.id.base_tv_right));
        row(page(wallet, 1), "Sample Shop").performClick();
        Intent promotion = nextStarted(wallet);
        assertEquals(HuodongDetailActivity.class.getName(), promotion.getComponent().getClassName());
        // The promotion id goes as a string extra, "7", though the seed stores a number.
        assertEquals("7", promotion.getStringExtra("id"));
        CouponManageActivity manage = openRight(wallet);
        assertTrue(waitFor(() -> row(root(manage), "Sample Shop") != null));
        click(manage, R.id.butCoupon);
        // Deleting with no coupon selected only shows a toast.
        assertEquals("请选择您要删除的优惠券", ShadowToast.getTextOfLatestToast());
        // Tapping a row selects it for deleting; the confirm dialog follows the button.
        row(root(manage), "Sample Shop").performClick();
        click(manage, R.id.butCoupon);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        assertTrue(waitFor(() -> "deleted".equals(ShadowToast.getTextOfLatestToast())));
        // Once its only coupon is deleted, the manage screen shows its empty view.
        assertTrue(waitFor(() -> manage.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void scannedCodeIsRedeemedOnce() throws Exception {
        // The scan screen needs the camera permission before it opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("bonus_sn", "H300");
        coupon.addProperty("name", "Passenger Hu");
        coupon.addProperty("minus_money", 8);
        // One redeemable code, H300, for the passenger whose name appears in the redemption list.
        server.state().addDiscount(coupon);
        Activity hex = open(openMain(), R.id.tvMainHx);

        // First the customer's code as a picture, then the same code typed on the scan screen.
        for (String expected : new String[]{"redeemed", "coupon already used"}) {
            // Drains earlier for-result starts, so the one read below is the scan screen opened on
            // this pass.
            while (shadowOf(hex).getNextStartedActivityForResult() != null) {
            }
            hex.findViewById(R.id.base_iv_right).performClick();
            ShadowActivity.IntentForResult forResult = shadowOf(hex).getNextStartedActivityForResult();
            // The scan screen is started from the intent the for-result request recorded.
            CaptureActivity capture = AppRun.start(forResult.intent);
            if (expected.equals("redeemed")) {
                click(capture, R.id.tvCaptureAlbum);
                ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
                // The album pick is answered with a picture file of the code, which the scan
                // screen has to decode.
                shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("H300"))));
            } else {
                ((EditText) capture.findViewById(R.id.etCaptureCode)).setText("H300");
                click(capture, R.id.tvCaptureOk);
            }
            assertTrue(capture.isFinishing());
            // The scan screen's result goes back to the redemption screen as the answer to its
            // for-result request.
            shadowOf(hex).receiveResult(forResult.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            assertTrue(expected, waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
            // The redemption list shows the passenger's row after both the success and the
            // refusal.
            assertTrue(waitFor(() -> row(root(hex), "Passenger Hu") != null));
        }
    }

    /** A PNG file of the QR code of this text. */
    private static File qrPicture(String text) throws Exception {
        // A 200 by 200 module matrix for the text.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules are black (0) and the rest white (0xFFFFFF), so the picture can be
                // decoded again.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // A new temporary file each call, so two passes never share a picture.
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void alipayAccountBoundThenWithdrawn() throws Exception {
        server.state().setDriverField(TOKEN, "money", "30.00");
        server.state().setDriverField(TOKEN, "bingdingAlipay", false);
        CashOutActivity cashOut = cashOutShowing("30.00");
        pickMethod(cashOut, R.id.rbAlipay);
        // Drains what the method pick started, so nextStarted returns the binding screen the
        // dialog opens.
        while (shadowOf(cashOut).getNextStartedActivity() != null) {
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_dialog_confirm).performClick();
        AccountBangdingActivity bind = AppRun.start(nextStarted(cashOut));
        // The label reads unbound before the account is submitted and bound after the server
        // answers.
        assertEquals("支付宝：未绑定", text(bind, R.id.tvBangdingAlipay));
        ((EditText) bind.findViewById(R.id.etBangdingAlipay)).setText("driver@example.com");
        click(bind, R.id.butBangdingAlipay);
        assertTrue(waitFor(() -> "支付宝：已绑定".equals(text(bind, R.id.tvBangdingAlipay))));

        // Back on the withdraw screen, whose button takes one tap in 2 s: Alipay now pays out.
        long bound = System.currentTimeMillis();
        // 2100 ms leaves 100 ms past the two-second window, so this tap is not swallowed.
        waitFor(() -> System.currentTimeMillis() - bound > 2100);
        pickMethod(cashOut, R.id.rbAlipay);
        assertTrue(waitFor(() -> "0.00".equals(text(cashOut, R.id.tvMoney))));
    }

    @Test
    public void inviteShowsCodeAndPosterAndRebateIsWithdrawn() throws Exception {
        // The invite code and the poster address are fields the invite screen reads from the
        // driver.
        server.state().setDriverField(TOKEN, "pass", "INV8");
        server.state().setDriverField(TOKEN, "poster", "https://img.example/poster/INV8.png");
        int posters = calls("/driver/get_poster");
        Activity invite = open(openMain(), R.id.tvMainInvite);
        assertEquals("INV8", text(invite, R.id.tv_invite_code));
        // Opening the invite screen asks for the poster exactly once.
        assertTrue(waitFor(() -> calls("/driver/get_poster") == posters + 1));
        // The first button copies the invite code to the clipboard.
        click(invite, R.id.butInvite0);
        assertEquals("INV8", ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // Saving the poster writes the invite card as a picture and says so.
        File saved = new File(Environment.getExternalStorageDirectory(), "yingtan/zzddriver.jpg");
        click(invite, R.id.butInvite1);
        assertTrue(waitFor(() -> "图片已保存至您的相册".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(saved.length() > 0);
        // Waits until AppRun no longer reports the invite screen as running after the save.
        assertTrue(waitFor(() -> !AppRun.runsIn(InviteActivity.class)));

        JsonObject invitee = new JsonObject();
        invitee.addProperty("driver_id", 1);
        invitee.addProperty("name", "New Driver");
        invitee.addProperty("money", "3.00");
        invitee.addProperty("create_time", System.currentTimeMillis() / 1000);
        // One rebate of 3.00 from an invited driver, which the rebate screen shows as its balance.
        server.state().addInvite(invitee);
        // The invite screen's right action opens the rebate screen, where the whole amount is
        // withdrawn.
        CashCenterActivity rebate = openRight(invite);
        assertTrue(waitFor(() -> "3.00".equals(text(rebate, R.id.tvMoney)) && row(root(rebate), "New Driver") != null));
        click(rebate, R.id.tvCashAll);
        // The withdraw dialog's confirm button here is tvConfrim, not the tips dialog's confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfrim).performClick();
        assertTrue(waitFor(() -> "0.00".equals(text(rebate, R.id.tvMoney))));
        // Nothing left: the button only explains.
        click(rebate, R.id.tvCashAll);
        assertEquals("当前金额小于1元,不可提现", ShadowToast.getTextOfLatestToast());
    }
}
