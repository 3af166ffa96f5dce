/*
 * initView reads both extras once, titles the screen from the record's type (1 to 6; any other
 * value gets the plain title) and fills the two status texts from its status. The click handler
 * captures isLogin, so the extra picks the exit path when the button is pressed, and this screen
 * finishes in both cases.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;

/**
 * Certification status: shows the review state of the driver record passed as the serializable
 * extra "driver" (status 2 is approved, any other is still under review), titled by its type.
 * With the int extra "isLogin" 1 (the sign-in and certification flow) the button goes on to the
 * main screen; otherwise it just closes this one.
 */
public class AutStatusActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_aut_status;
    }

    @Override
    public void initView() {
        setIvBack();
        DriverInfoData driver = (DriverInfoData) getIntent().getSerializableExtra("driver");
        // Defaults to 0 when the extra is absent, as on MainActivity's route, so the button then
        // only closes this screen.
        int isLogin = getIntent().getIntExtra("isLogin", 0);
        switch (driver.getData().getType()) {
            case 1:
                setTvTitle("司机认证");
                break;
            case 2:
                setTvTitle("商铺认证");
                break;
            case 3:
                setTvTitle("超市认证");
                break;
            case 4:
                setTvTitle("跑腿认证");
                break;
            case 5:
                setTvTitle("叫餐认证");
                break;
            case 6:
                setTvTitle("生活认证");
                break;
            default:
                setTvTitle("认证");
                break;
        }
        // Only status 2 counts as approved; 0, 1 or any other value shows the under-review texts.
        if (driver.getData().getStatus() == 2) {
            setText(R.id.tvAutStatus, "审核通过");
            setText(R.id.tvAutStatusTips, "您的认证已通过，可以接单了~");
        } else {
            setText(R.id.tvAutStatus, "审核中");
            setText(R.id.tvAutStatusTips, "当前您处于待审核状态，审核通过即可接单~");
        }
        findViewById(R.id.butAutStatus).setOnClickListener(v -> {
            // finish still runs after goToActivity, so pressing back on the main screen does not
            // return here.
            if (isLogin == 1) {
                goToActivity(MainActivity.class);
            }
            finish();
        });
    }

    /**
     * Sets the text of the view with this id, which must be a TextView or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void initData() {

    }
}
