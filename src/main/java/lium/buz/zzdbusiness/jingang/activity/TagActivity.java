/*
 * Lets the user edit three tag labels. It fills three text fields from the cached driver info, and
 * when the tag button is pressed it trims their contents and posts them to "/driver/label". A
 * response code of 100 sets result code 7 and closes the screen, and the server message is shown
 * whatever the code. The EditText fields and the button click are wired up by
 * TagActivity_ViewBinding.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class TagActivity extends BaseActivity {

    @BindView(R.id.etTag0)
    EditText etTag0;
    @BindView(R.id.etTag1)
    EditText etTag1;
    @BindView(R.id.etTag2)
    EditText etTag2;

    private String tag0;
    private String tag1;
    private String tag2;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("标签");
        // Each field starts with the label currently held in getDriverInfo(), so the fields show
        // the last cached values, not a fresh server read.
        etTag0.setText(getDriverInfo().getData().getLabel1());
        etTag1.setText(getDriverInfo().getData().getLabel2());
        etTag2.setText(getDriverInfo().getData().getLabel3());
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_tag;
    }

    @OnClick(R.id.butTag)
    public void onClick() {
        // The values are trimmed but not checked, so a cleared field is sent as an empty string
        // rather than being left out of the request.
        tag0 = etTag0.getText().toString().trim();
        tag1 = etTag1.getText().toString().trim();
        tag2 = etTag2.getText().toString().trim();
        updatelabel(tag0, tag1, tag2);

    }

    private void updatelabel(String tag0, String tag1, String tag2) {
        HashMap map = new HashMap();
        // Field order maps to the keys in order: etTag0 to label_one, etTag1 to label_two and
        // etTag2 to label_stree.
        map.put("label_one", tag0);
        map.put("label_two", tag1);
        map.put("label_stree", tag2);
        postData("/driver/label", map, new DialogCallback<ResponseBean>(TagActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // UserActivity opens this screen with request code 7 and refetches driver info on
                // any return, so a successful save shows up there. The message below also runs
                // after finish().
                if (response.body().code == 100) {
                    setResult(7);
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }

}
