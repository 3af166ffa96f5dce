/*
 * initView sets up the two pages and registers with EventBus, which onDestroy undoes; initData may
 * start the first-use guide for a result. Each onResume refreshes the drawer header and the home
 * page's business and carrying state, asks App for the unread state, which comes back as an
 * UnReadXianQuanEvent, and counts the redeemed coupons again. All clicks go through onClick by
 * view id. The call and scan actions ask for their permission first and continue in
 * onRequestPermissionsResult, and a scan result is posted as a coupon redemption.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ralrarel.UserUtils;
import com.ralrarel.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.TingDanSetActivity;
import lium.buz.zzdbusiness.event.UnReadXianQuanEvent;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DiscountData;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.fragment.OrderFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;
import lium.buz.zzdbusiness.utils.IAlertDialog;

/**
 * The main screen: a drawer with the driver's header and shortcuts, and pages for the home
 * dashboard (MainFragment) and the orders (OrderFragment). Views are bound by MainActivity_ViewBinding.
 * The red dots show unread messages (App.freshRedDot) and the count of today's redeemed coupons.
 */
public class MainActivity extends BaseActivity {
    /**
     * REQUEST_CALL and REQUEST_CAMERA identify permission requests, and REQUEST_SCAN and
     * REQUEST_GUIDE identify started activities; the codes must stay distinct within each group.
     */
    private static final int REQUEST_CALL = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_SCAN = 17;
    private static final int REQUEST_GUIDE = 18;

    /**
     * These fields are package-private so the binding can assign them, and they are null until it
     * has run.
     */
    DrawerLayout drawerLayout;
    TabLayout tabLayout;
    NoScrollViewPager noScrollViewPage;
    FrameLayout flMainBottom;
    QMUIRadiusImageView qivHead;
    TextView tvName;
    TextView tvPhone;
    TextView tvAut;
    LinearLayout linWallet;
    LinearLayout linCoupon;
    TextView tvAudio;
    ImageView ivLeft;
    TextView tvMainGuide;
    LinearLayout linMain;
    LinearLayout linLife;
    TextView tvHxNum;
    ImageView ivRemind;
    ImageView ivRemind_slide;
    RelativeLayout right_bar;
    CommonTabLayout tl_switch_fragment;

    /**
     * Created once with the activity, in the same order as titles; showDriver depends on the home
     * page being at index 0.
     */
    private final Fragment[] fragments = {new MainFragment(), new OrderFragment()};
    private final String[] titles = {"首页", "订单"};
    /** Whether the home page has been handed the driver's carrying state. */
    private boolean carryShown;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        hideAppBar();
        // The adapter gets the fixed arrays, and tabLayout then builds its tabs from the pager and
        // stays in step with it.
        noScrollViewPage.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        tabLayout.setupWithViewPager(noScrollViewPage);
        // The binding gives tvMainGuide no click; it opens the guide to this screen.
        tvMainGuide.setOnClickListener(this::onClick);
        // Registered here and unregistered in onDestroy, so onUnReadEvent receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The first-use guide: once per install ("first" is kept when it opens), unless the driver finished it before.
        if (!SpUtils.getInstance().contains("first") && !GuideRecordUtil.GetFinished(GuideRecordUtil.GUIDE_MAIN_ACTIVITY)) {
            // onActivityResult records the guide as finished only if it returns RESULT_OK.
            startActivityForResult(new Intent(this, GuideViewActivity.class), REQUEST_GUIDE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header follows the saved driver info after other screens
        // change it.
        showDriver();
        App.getInstance().freshRedDot();
        getHxNum();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The drawer's header from the signed-in driver's saved info. */
    private void showDriver() {
        DriverInfoData info = getDriverInfo();
        // With no saved info or no data, the header and home page are left as they are.
        if (info == null || info.getData() == null) {
            return;
        }
        displayImage(getHeadimg(), R.drawable.ic_default_head, qivHead);
        tvName.setText(getName());
        tvPhone.setText(App.getInstance().getPhone());
        int status = info.getData().getStatus();
        // Status 2 reads certified, 1 under review, and anything else, including 0, not certified.
        tvAut.setText(status == 2 ? "已认证" : status == 1 ? "审核中" : "未认证");
        // The home page shows its carrying toggle by the driver's business, once its views exist; it starts from the
        // carrying state of the driver's record, and after that the toggle keeps it (the saved info is not kept in step).
        MainFragment home = (MainFragment) fragments[0];
        // Posted so it runs after the pager's pending layout. If the home fragment still has no
        // view, nothing is set, carryShown stays false and the next resume tries again.
        noScrollViewPage.post(() -> {
            if (home.getView() != null) {
                home.setBusiness(info.getData().getBusiness());
                // Without this flag, every resume would put the saved carrying state back over the
                // toggle the driver changed, since that saved state is not updated.
                if (!carryShown) {
                    home.setIs_carry(info.getData().getIs_carry());
                    carryShown = true;
                }
            }
        });
    }

    /** Shows the unread-message dots that App.freshRedDot reports. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEvent(UnReadXianQuanEvent event) {
        // The toolbar dot and the drawer dot follow the same flag.
        int visibility = event.isHasUnReadXianquan() ? View.VISIBLE : View.GONE;
        ivRemind.setVisibility(visibility);
        ivRemind_slide.setVisibility(visibility);
    }

    /** Today's redeemed coupons, counted beside the redemption entry. */
    private void getHxNum() {
        Map<String, String> params = new HashMap<>();
        // Asks for the first page of up to 99 entries and shows the list size, so the shown count
        // tops out at 99 even if more were redeemed.
        params.put("page", "1");
        params.put("pagesize", "99");
        postData("/site/scan_discount_list", params, new JsonCallback<ResponseBean<ArrayList<DiscountData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<DiscountData>>> response) {
                // A failed code or a null list leaves the previous count showing; an empty list
                // hides the badge.
                if (response.body().code == 100 && response.body().data != null) {
                    int num = response.body().data.size();
                    tvHxNum.setText(String.valueOf(num));
                    tvHxNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Public and taking a View so it can serve as the click handler for every id below; an id not
     * listed does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMain0:
                noScrollViewPage.setCurrentItem(0);
                break;
            case R.id.tvMain1:
                noScrollViewPage.setCurrentItem(1);
                break;
            case R.id.left_img:
            case R.id.tvMain2:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.linMainSliding0:
                goToActivity(UserActivity.class);
                break;
            case R.id.tvMainAut:
                // A driver not yet certified fills in the certification of its type; otherwise its state shows
                // (not from the sign-in flow: no "isLogin", so its button just closes it).
                if (getDriverInfo().getData().getStatus() == 0) {
                    startActivity(new Intent(this, AutingActivity.class).putExtra("type", getType()));
                } else {
                    startActivity(new Intent(this, AutStatusActivity.class).putExtra("driver", getDriverInfo()));
                }
                break;
            case R.id.tvMainGuide:
                goToActivity(GuideViewActivity.class);
                break;
            case R.id.linMainSliding1:
                goToActivity(OrderTotalActivity.class);
                break;
            case R.id.linMainSliding2:
                goToActivity(MsgActivity.class);
                break;
            case R.id.right_bar:
                goToActivity(MessageListActivity.class);
                break;
            case R.id.linMainSliding3:
                goToActivity(WalletActivity.class);
                break;
            case R.id.linMainSliding31:
                goToActivity(CouponActivity.class);
                break;
            case R.id.linMainSliding4:
            // These three entries all open the invite screen.
            case R.id.tvMainInvite:
            case R.id.tvMainRebate:
                goToActivity(InviteActivity.class);
                break;
            case R.id.linMainSliding5:
                goToActivity(CustomerServiceCenterActivity.class);
                break;
            case R.id.linMainSliding6:
                goToActivity(UserGuideActivity.class);
                break;
            case R.id.linMainSliding7:
                goToActivity(AboutActivity.class);
                break;
            case R.id.linMainSliding_setting:
                goToActivity(OrderReceivingSettingsActivity.class);
                break;
            case R.id.tvMainTingdan:
                goToActivity(TingDanSetActivity.class);
                break;
            case R.id.linMainRank:
                goToActivity(RankActivity.class);
                break;
            case R.id.linMainJianjie:
                goToActivity(JianjieActivity.class);
                break;
            case R.id.tvMainHuodong:
            case R.id.tvMainHuodong1:
                goToActivity(HuoDongActivity.class);
                break;
            case R.id.tvMainHx:
                goToActivity(HeXActivity.class);
                break;
            case R.id.tvMainFind:
                goToActivity(FindActivity.class);
                break;
            case R.id.flAudio:
                goToActivity(FlashTalkActivity.class);
                break;
            case R.id.ivMainSafe:
                // As the home page's and the chat's safety buttons: call 110 once CALL_PHONE is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                } else {
                    showCallDialog("110");
                }
                break;
            case R.id.ivMainScanning:
                // The camera works the same way: the scanner starts here or after the grant, in
                // both cases under REQUEST_SCAN.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
                }
                break;
            case R.id.butMainOut:
                signOut();
                break;
        }
    }

    /** Clears the saved sign-in (token and driver info) and goes back to the sign-in screen. */
    private void signOut() {
        // Clears the token, then the driver info, before opening the sign-in screen; finish keeps
        // back from returning to this screen.
        UserUtils.login(null);
        App.getInstance().saveUserInfoStr(null);
        goToActivity(LoginActivity.class);
        finish();
    }

    private void showCallDialog(String phone) {
        // Only the confirm button dials. ACTION_CALL places the call without further confirmation,
        // which is why CALL_PHONE has to be granted first.
        IAlertDialog.showDialog(this, "提示", "确定拨打电话" + phone, "确定", "取消",
                (dialog, which) -> startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied, and a
        // denial does nothing more.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CALL && granted) {
            showCallDialog("110");
        } else if (requestCode == REQUEST_CAMERA && granted) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
        }
    }

    /** A scanned coupon is redeemed as on the redemption screen, then the count is refreshed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks run independently of each other.
        if (requestCode == REQUEST_GUIDE && resultCode == RESULT_OK) {
            GuideRecordUtil.SetFinished(GuideRecordUtil.GUIDE_MAIN_ACTIVITY);
        }
        // Any non-null result data is taken as a scan whatever the result code; codedContent is
        // sent as bonus_sn with type 2.
        if (requestCode == REQUEST_SCAN && data != null) {
            Map<String, String> params = new HashMap<>();
            params.put("bonus_sn", data.getStringExtra("codedContent"));
            params.put("type", "2");
            postData("/site/scan_discount", params, new DialogCallback<ResponseBean>(this) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    // On success the badge count is refreshed; the server's message is shown in
                    // either case.
                    if (response.body().code == 100) {
                        getHxNum();
                    }
                    showMessage(response.body().msg);
                }
            });
        }
    }
}
