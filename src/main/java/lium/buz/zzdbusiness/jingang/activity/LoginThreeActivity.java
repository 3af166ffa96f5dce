/*
 * Links a third-party account to a phone number. The screen reads the account id, class, name and
 * avatar from the launching Intent. It asks the server to text a verification code, then posts
 * phone, code and those extras to /login/ThirdLand. On code 100 it stores the returned token,
 * fetches driver info, saves that on App and finishes with RESULT_THREEACTIVITY. A 60-second
 * countdown, guarded by isRun, shows the remaining seconds on the code button. The phone and code
 * fields are re-read from the views on every click, so each request uses the current input.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarel.UserUtils;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.bean.LoginData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;
import lium.buz.zzdbusiness.jingang.utils.NetworkManagerUtils;
import lium.buz.zzdbusiness.jingang.view.PhoneEditText;

public class LoginThreeActivity extends BaseActivity{
    @BindView(R.id.etLoginThreePhone)
    PhoneEditText etPhone;
    @BindView(R.id.ivLoginThreePhoneClear)
    ImageView ivPhoneClear;
    @BindView(R.id.etLoginThreeVerify)
    EditText etVerify;
    @BindView(R.id.tvLoginThreeVerify)
    TextView tvVerify;

    //电话输入监听
    private TextWatcher phone_watcher;
    //手机号码
    private String phone;
    //验证码
    private String code;

    /**
     * Third-party account details copied in initView from the Intent extras "id", "class", "name"
     * and "headimg", then sent unchanged to /login/ThirdLand; each is null when its extra is
     * absent.
     */
    private String id;
    private String extraClass;
    private String name;
    private String headimg;

    /**
     * The running countdown; isRun stays true from time() until onFinish, so a second successful
     * SMS response while counting does not start another timer.
     */
    CountdownThread countdownThread;
    boolean isRun = false;

    //结果
    public static final int RESULT_THREEACTIVITY = 102;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("第三方注册登录");
        id=getIntent().getStringExtra("id");
        extraClass=getIntent().getStringExtra("class");
        name=getIntent().getStringExtra("name");
        headimg=getIntent().getStringExtra("headimg");


        // The watcher is built before it is registered; registering first would pass a null
        // listener.
        initWatcher();
        etPhone.addTextChangedListener(phone_watcher);
        etPhone.setHint("请输入手机号");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivLoginThreePhoneClear,R.id.tvLoginThreeVerify,R.id.butLoginThree})
    public void onClick(View view){
        // Spaces are removed before the length check, so "138 0013 8000" becomes 11 characters and
        // passes.
        phone=etPhone.getText().toString().trim().replace(" ", "");
        code=etVerify.getText().toString().trim();

        switch (view.getId()){
            case R.id.ivLoginThreePhoneClear:
                // Emptying the phone field fires afterTextChanged, which hides the clear icon
                // again.
                etPhone.setText("");
                etVerify.setText("");
                break;
            case R.id.tvLoginThreeVerify:
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters are accepted.
                if (phone.length() != 11) {
                    showMessage("请输入正确的手机号");
                    return;
                }
                // getSMS sends the phone field that was set at the top of this method.
                getSMS();

                break;

            case R.id.butLoginThree:

                //输入验证
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    showMessage("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入验证码");
                    return;
                }

                postLogigThirdLand(phone,code,id,extraClass,name,headimg);
                break;
        }
    }

    private void initWatcher() {

        phone_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                //为空时不显示清除按钮，不为空显示清除按钮
                if(s.toString().length()>0) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }


    @Override
    public int setCotentLayout() {
        return R.layout.activity_login_three;
    }

    /*
	获取短信验证码
	 */
    private void getSMS(){
        HashMap map = new HashMap<>();
        map.put("phone", phone);

        postData("/login/sendCode", map, new DialogCallback<ResponseBean>(LoginThreeActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The countdown starts only on server code 100, but the server message is shown in
                // both cases.
                if(response.body().code==100){
                    time();
                }
                showMessage(response.body().msg);
            }
        });
    }

    /*
    第三方登录
     */
    public void postLogigThirdLand(String phone,String code,String id,String extraClass,String name,String headimg){
        HashMap map=new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        map.put("id",id);
        // The type is always sent as "1" from this screen.
        map.put("type","1");
        map.put("class",extraClass);
        map.put("name",name);
        map.put("headimg",headimg);


        postData("/login/ThirdLand", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                // The body is parsed twice: first as BaseBean to check the code, then as LoginData
                // to reach the token and status.
                if(bean.getCode()==100){
                    LoginData loginData=GsonUtils.gsonIntance().gsonToBean(response.body(),LoginData.class);
                  // Stores the returned token, then requests driver info, passing the status from
                  // the same response.
                  UserUtils.login(loginData.getData().getToken());
                  getDriverinfo(loginData.getData().getStatus());
                    NetworkManagerUtils.postLog(phone,true);

                }
                // The toast shows the server message on both success and failure.
                ToastUtils.showToast(bean.getMsg());
            }
        });
    }

    /*
    获取个人信息
     */
    public void getDriverinfo(int status){
        HashMap map=new HashMap<>();
        map.put("token",getToken());
        postData("/driver/getDriverInfo", map, new StringCallbackDialog(LoginThreeActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean msg = GsonUtils.gsonIntance().gsonToBean(response.body(),BaseBean.class);
                if (msg.getCode() == 100) {
                    // The raw JSON body is saved as-is before the screen closes with
                    // RESULT_THREEACTIVITY.
                    App.getInstance().saveUserInfoStr(response.body());
                    Intent intent=new Intent();
                    setResult(RESULT_THREEACTIVITY,intent);
                    finish();
                } else {
                    showMessage(msg.getMsg());
                }
            }

        });
    }


    /*
    获取验证码倒计时
     */
    public void time(){
        if (isRun)
            return;
        // The timer runs 60000 ms in total with a tick every 1000 ms.
        countdownThread = new CountdownThread(60000, 1000);
        countdownThread.start();
        isRun = true;
    }
    class CountdownThread extends CountDownTimer{

        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long l) {
            // Integer division drops the remainder: l = 59400 shows "59s". The background turns
            // gray while counting.
            tvVerify.setText(l/1000 + "s");
            tvVerify.setBackgroundResource(R.drawable.btn_rect_gray_bg);
        }

        @Override
        public void onFinish() {
            // Restores the label and green background and clears isRun, so the next SMS request
            // can start a new countdown.
            tvVerify.setText("重新获取验证码");
            tvVerify.setBackgroundResource(R.drawable.btn_rect_green_bg);
            isRun = false;
        }
    }
}
