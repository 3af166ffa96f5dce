/*
 * Lets the driver pick one of two radio buttons and posts the choice as "sex", either "0" or "1",
 * to /driver/updateDriverSex. The "sex" extra picks the starting button and the starting code.
 * Submit reads the buttons again. A reply code of 100 sets result 7 and finishes the screen, and
 * the message is shown either way.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class UserSexSetActivity extends BaseActivity {

    @BindView(R.id.rbAddSex1)
    RadioButton rbAddSex1;
    @BindView(R.id.rbAddSex2)
    RadioButton rbAddSex2;
    @BindView(R.id.rgAdd)
    RadioGroup rgAdd;

    /**
     * sex holds the code sent to the server, "0" or "1", not the text passed in.
     */
    private String sex, title;

    @Override
    public void initView() {
        setIvBack();
        title = getIntent().getStringExtra("title");
        sex = getIntent().getStringExtra("sex");
        setTvTitle(title);
        // Mapping: the exact string compared here gives "0" with the first button checked. Any
        // other non-empty text gives "1" with the second button. A null or empty extra defaults to
        // "0" with the first button.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("男")) {
                sex = "0";
                rbAddSex1.setChecked(true);
                rbAddSex2.setChecked(false);
            } else {
                sex = "1";
                rbAddSex1.setChecked(false);
                rbAddSex2.setChecked(true);
            }
        } else {
            sex = "0";
            rbAddSex1.setChecked(true);
            rbAddSex2.setChecked(false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_sex_set;
    }

    @OnClick(R.id.button)
    public void onClick() {
        // A checked button sets the code. If neither button is checked, sex keeps the value set in
        // initView.
        if (rbAddSex1.isChecked()) {
            sex = "0";
        }
        if (rbAddSex2.isChecked()) {
            sex = "1";
        }
        if (TextUtils.isEmpty(sex)) {
            showMessage("请选择性别");
            return;
        }
        updateDriverInfo();
    }

    private void updateDriverInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Only the sex code is sent.
        map.put("sex", sex);
        postData("/driver/updateDriverSex", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Example: picking the second button posts "1". A reply code of 100 then sets
                // result 7, finishes, and shows the message.
                if (response.body().code == 100) {
                    UserSexSetActivity.this.setResult(7);
                    UserSexSetActivity.this.finish();
                }
                UserSexSetActivity.this.showMessage(response.body().msg);
            }
        });
    }
}
