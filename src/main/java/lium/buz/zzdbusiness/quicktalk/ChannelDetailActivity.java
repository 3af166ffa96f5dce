/*
 * Shows one channel fetched from the server by its id and sends a request to join it with the
 * reason the user typed. initView reads channel_id from the intent and wires the join button, and
 * initData then loads the details with that id. Both requests post channel_id as a string. A
 * response code of 100 counts as success; any other code shows the server's message.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ralrarel.utils.ToastUtils;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.ChannelSearchListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道详情：显示搜索或扫码得到的频道（channel_id），可填写理由申请加入，申请后等待群主审核。
 */
public class ChannelDetailActivity extends BaseActivity {

    private QMUIRadiusImageView qivImage;
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvIntroduction;
    private EditText etReason;

    /**
     * Read from the "channel_id" extra and -1 when the extra is missing; that -1 is still sent to
     * the server as "-1".
     */
    private int channel_id;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("频道详情");
        channel_id = getIntent().getIntExtra("channel_id", -1);

        qivImage = findViewById(R.id.qivImage);
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tvIntroduction = findViewById(R.id.tvIntroduction);
        etReason = findViewById(R.id.etReason);
        findViewById(R.id.btnJoin).setOnClickListener(v -> joinChannel());
    }

    @Override
    public void initData() {
        // Relies on initView having already read channel_id, since the request carries it.
        getChannelDetail();
    }

    private void getChannelDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id + "");
        postData("/Intercom/channel_details", map, new DialogCallback<ResponseBean<ChannelSearchListBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ChannelSearchListBean>> response) {
                if (response.body().code == 100) {
                    ChannelSearchListBean bean = response.body().data;
                    // If the image fails to load, the default order picture is shown instead.
                    Glide.with(ChannelDetailActivity.this).load(bean.getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivImage);
                    tvName.setText(bean.getName());
                    // E.g. number 12345 shows as "（频道号:12345）".
                    tvNumber.setText(String.format("（频道号:%s）", bean.getNumber()));
                    tvIntroduction.setText(bean.getContent());
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    private void joinChannel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_id", channel_id + "");
        // The reason may be empty; it is sent exactly as typed, without trimming.
        map.put("reason", etReason.getText().toString());
        postData("/Intercom/join_channel", map, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // The server message is shown for success and failure alike, before the code is
                // checked.
                ToastUtils.showToast(response.body().msg);
                if (response.body().code == 100) {
                    // The waiting screen is started before this one finishes, so the user lands
                    // there; the CHANNEL_JOIN event then goes out to EventBus subscribers.
                    startActivity(new Intent(ChannelDetailActivity.this, ExamineWaitingActivity.class).putExtra("title", "加入频道").putExtra("tips", "正在审核中，请耐心等待哦~"));
                    finishActivity();
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.CHANNEL_JOIN));
                }
            }
        });
    }
}
