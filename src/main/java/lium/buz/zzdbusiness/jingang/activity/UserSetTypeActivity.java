/*
 * Edits a single type value. The current value arrives as the "param" extra and is filled in, with
 * a hint, in the same layout UserSetActivity uses. On submit, the trimmed text is posted as
 * "certification" to /driver/life_certification. A code of 100 sets result 7 and finishes the
 * screen; the server's message is shown either way.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class UserSetTypeActivity extends BaseActivity {
    @BindView(R.id.etUserSet)
    EditText etUserSet;
    private String type, param;

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("修改类型");
        param = getIntent().getStringExtra("param");
        etUserSet.setText(param);
        etUserSet.setHint("请输入您的类型");
        // Puts the cursor at the end of the prefilled text. param must be non-null here because
        // its length is read.
        etUserSet.setSelection(param.length());
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user_set;
    }

    @OnClick(R.id.butUserSet)
    public void onClick() {
        // Input of only spaces trims to empty and is rejected with a prompt before any request.
        param = etUserSet.getText().toString().trim();
        if (TextUtils.isEmpty(param)) {
            showMessage("请输入");
            return;
        }
        updateDriverInfo(param);
    }

    private void updateDriverInfo(String certification) {
        HashMap<String, String> map = new HashMap<>();
        map.put("certification", certification);
        postData("/driver/life_certification", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Example: code 100 sets result 7, finishes, and still shows msg. Any other code
                // leaves the screen open with just the message.
                if (response.body().code == 100) {
                    UserSetTypeActivity.this.setResult(7);
                    UserSetTypeActivity.this.finish();
                }
                UserSetTypeActivity.this.showMessage(response.body().msg);
            }
        });
    }
}
