/*
 * The button starts LoginThreeActivity for a result under REQUEST_LOGIN_THREE. onActivityResult
 * goes to the main screen and closes this one only when both the request code and
 * LoginThreeActivity's result code match, so a cancelled or other result leaves the sign-in screen
 * showing.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.view.View;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * Sign-in screen: leads on to LoginThreeActivity, where phone and SMS code sign the driver in, and
 * on its result to the main screen.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request code that pairs the launch with its result.
     */
    private static final int REQUEST_LOGIN_THREE = 101;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTvTitle("登录");
        findViewById(R.id.butLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, LoginThreeActivity.class), REQUEST_LOGIN_THREE);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_THREE && resultCode == LoginThreeActivity.RESULT_THREEACTIVITY) {
            goToActivity(MainActivity.class);
            finish();
        }
    }
}
