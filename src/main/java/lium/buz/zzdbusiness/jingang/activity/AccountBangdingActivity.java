/*
 * initView wires the bind button and draws both status labels once from the cached driver info. A
 * successful update (code 100) triggers a fresh driver-info fetch, which saves the raw reply
 * through App and calls setUI again. The labels always read through getDriverInfo, so they change
 * only after that saved string is replaced. Both requests go through postData with dialog
 * callbacks, so each shows progress while it is in flight.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.ralrarel.utils.GsonUtils;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;

/**
 * 账户绑定: shows whether the WeChat and Alipay payout accounts are bound (from the cached driver
 * info) and binds an Alipay account (the driver field ali_number, as the certification form sends
 * it) through updateDriverInfo, then reloads the driver info.
 */
public class AccountBangdingActivity extends BaseActivity {

    private TextView tvWechat;
    private TextView tvAlipay;
    private EditText etAlipay;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_account_bangding;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("账户绑定");
        tvWechat = findViewById(R.id.tvBangdingWechat);
        tvAlipay = findViewById(R.id.tvBangdingAlipay);
        etAlipay = findViewById(R.id.etBangdingAlipay);
        // The text is trimmed before the empty check, so an entry of only spaces shows the prompt
        // and posts nothing.
        findViewById(R.id.butBangdingAlipay).setOnClickListener(v -> {
            String account = etAlipay.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showMessage("请输入支付宝账号");
                return;
            }
            updateDriverInfo("ali_number", account);
        });
        // This first draw uses whatever driver info is already saved; later redraws come only from
        // getDriverinfo.
        setUI();
    }

    @Override
    public void initData() {

    }

    private void setUI() {
        tvWechat.setText(getDriverInfo().getData().isBingdingWechat() ? "微信：已绑定" : "微信：未绑定");
        tvAlipay.setText(getDriverInfo().getData().isBingdingAlipay() ? "支付宝：已绑定" : "支付宝：未绑定");
    }

    /**
     * type names the driver field to change and param its new value, posted as a pair; the
     * server's message is shown whether or not the code is 100.
     */
    private void updateDriverInfo(String type, String param) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("param", param);
        postData("/driver/updateDriverInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    getDriverinfo();
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Re-reads the driver's record with the saved token; only a reply with code 100 replaces the
     * saved info and redraws, and any other reply changes nothing on screen.
     */
    private void getDriverinfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        postData("/driver/getDriverInfo", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (bean.getCode() == 100) {
                    // The save must come before setUI, because setUI reads the driver info back
                    // through getDriverInfo rather than from bean.
                    App.getInstance().saveUserInfoStr(response.body());
                    setUI();
                }
            }
        });
    }
}
