/*
 * Edits one text value of the driver's profile. The title, a "type" key and the current value
 * arrive as Intent extras, and the value is filled in for editing. On submit, type and the trimmed
 * new value are posted to /driver/updateDriverInfo. A response code of 100 returns result code 7
 * and closes the screen; the server's message is shown in every success callback.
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

public class UserSetActivity extends BaseActivity {
    @BindView(R.id.etUserSet)
    EditText etUserSet;
    /**
     * type is fixed at startup and sent unchanged. param starts as the passed value and is
     * replaced by the edited text on submit.
     */
    private String type, param;

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        param = getIntent().getStringExtra("param");
        etUserSet.setText(param);
        // Puts the cursor after the prefilled text. param must be non-null here because its length
        // is read.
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
        // Trimming makes input of only spaces count as empty; it is rejected with a prompt and no
        // request is sent.
        param = etUserSet.getText().toString().trim();
        if (TextUtils.isEmpty(param)) {
            showMessage("请输入");
            return;
        }
        updateDriverInfo(type, param);
    }

    private void updateDriverInfo(String type, String param) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("param", param);
        postData("/driver/updateDriverInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Example: with code 100, result 7 is set and the activity finishes, and msg is
                // still shown. With any other code, the screen stays open and only msg appears.
                if (response.body().code == 100) {
                    UserSetActivity.this.setResult(7);
                    UserSetActivity.this.finish();
                }
                UserSetActivity.this.showMessage(response.body().msg);
            }
        });
    }
}
