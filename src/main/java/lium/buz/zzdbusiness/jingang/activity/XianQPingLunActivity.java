/*
 * Full-screen comment form that reads the post id and buid from the launching intent and posts the
 * typed text to /find/pcounty_circle. On a code-100 reply it returns the text to the caller under
 * the "content" extra with result code 0, then finishes. An empty box only shows a prompt and
 * sends nothing.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/*
* 评论
* */
public class XianQPingLunActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.et_pinglun)
    EditText et_pinglun;
    @BindView(R.id.btn_pl)
    Button btn_pl;

    String id;
    String buid;
    String pl_content;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_xian_qping_lun;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("填写评论");
        // id and buid come only from the intent and stay the same for the whole life of the
        // screen.
        id = getIntent().getStringExtra("id");
        buid = getIntent().getStringExtra("buid");


    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick(R.id.btn_pl)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_pl://评论
                // The text is not trimmed, so only a truly empty box is rejected and a box of
                // spaces is sent.
                pl_content = et_pinglun.getText().toString();
                if (TextUtils.isEmpty(pl_content)){
                    showMessage("请输入评论内容");
                }else {

                    setpinglun();

                }
                break;
            default:
                break;
        }

    }

    private void setpinglun(){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("bid","2");
        params.put("content",pl_content);
        params.put("buid",buid);
        params.put("user","2");
        postDataUser("/find/pcounty_circle",params,new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    Intent intent = new Intent();
                    intent.putExtra("content",pl_content);
                    // On any code other than 100 the screen stays open, and in every case the
                    // server message is shown.
                    setResult(0,intent);
                    finish();
                }
                showMessage(response.body().msg);

            }
        });

    }

}
