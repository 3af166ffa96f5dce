/*
 * Shows one driver's application to join a channel and lets the reviewer agree or refuse it.
 * initData reads index, driver_id and channel_id from the launching intent. If any of them is
 * missing it shows a toast and closes; otherwise it fetches the details from
 * /Intercom/driver_details and fills the image and text views. Either button posts
 * /Intercom/review_driver with type 1 or 2. On code 100 the activity returns result code 100 with
 * the row index and the chosen type, which ExamineDriverListActivity uses to update that row
 * without reloading.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.IntercomPendingReviewDriverDetailsBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * 司机审核详情
 */
public class ExamineDriverDetailActivity extends BaseActivity {

    @BindView(R.id.qivImage)
    QMUIRadiusImageView qivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvChannel)
    TextView tvChannel;

    /**
     * All three default to -1 when an extra is absent. index is never used here; it is only handed
     * back in the result so the list knows which row to patch.
     */
    private int driver_id, channel_id, index;//index:该条目的下标，用于刷新列表
    public ExamineDriverDetailActivity() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_examine_driver_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("详情");
    }

    @Override
    public void initData() {
        index = getIntent().getIntExtra("index", -1);
        driver_id = getIntent().getIntExtra("driver_id", -1);
        channel_id = getIntent().getIntExtra("channel_id", -1);
        // A negative value means the caller left out an extra, so no details request is sent and
        // the screen closes at once.
        if (index < 0 || driver_id < 0 || channel_id < 0) {
            ToastUtils.showToast("数据出问题了，请联系客服查看");
            finish();
        } else {
            getDriverDetails();
        }
    }

    @OnClick({R.id.btnRefuse, R.id.btnAgree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAgree:
                // Type 1 is agree and 2 is refuse, the same codes the list adapter turns into its
                // status labels.
                reviewDriver(driver_id, channel_id, 1);//同意
                break;
            case R.id.btnRefuse:
                reviewDriver(driver_id, channel_id, 2);//拒绝
                break;
        }
    }

    private void getDriverDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("driver_id", driver_id + "");
        params.put("channel_id", channel_id + "");
        // The details response is typed as a single bean. On success the image falls back to the
        // default drawable if it fails to load.
        postData("/Intercom/driver_details", params, new DialogCallback<ResponseBean<IntercomPendingReviewDriverDetailsBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<IntercomPendingReviewDriverDetailsBean>> response) {
                // Code 100 is the success code every request in these screens checks; any other
                // code only shows the server's msg.
                if (response.body().code == 100) {
                    IntercomPendingReviewDriverDetailsBean detailsBean = response.body().data;
                    //加载头像
                    Glide.with(ExamineDriverDetailActivity.this).load(detailsBean.getImage())
                            .apply(new RequestOptions().error(R.drawable.order_img_default))
                            .into(qivImage);
                    //用户信息，地址，申请理由，频道名
                    tvName.setText(detailsBean.getDriver_name() + " - " + detailsBean.getCar_number());
                    tvAddress.setText(detailsBean.getAddress());
                    tvReason.setText(detailsBean.getContent());
                    tvChannel.setText("*申请频道：" + detailsBean.getName());
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * The parameters carry the same values as the fields they shadow. type is final so the
     * callback can put it into the result.
     */
    private void reviewDriver(final int driver_id, final int channel_id, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("driver_id", driver_id + "");
        params.put("channel_id", channel_id + "");
        params.put("type", type + "");
        postData("/Intercom/review_driver", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    ToastUtils.showToast(response.body().msg);
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    intent.putExtra("type", type);
                    // Result code 100 and the extras "index" and "type" must match what
                    // ExamineDriverListActivity.onActivityResult checks, or the row there is not
                    // updated.
                    ExamineDriverDetailActivity.this.setResult(100, intent);
                    finish();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }
}
