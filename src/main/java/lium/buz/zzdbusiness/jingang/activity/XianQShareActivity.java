/*
 * Lets the user share a carpool order with a short note. initData reads an order from the "order"
 * extra and, when it is present, fills a card with the seats still needed, the route, the time and
 * the price per person; without an order the card is hidden. The publish button posts the aid, the
 * order id and the trimmed note to /order/coil. On code 100 the screen finishes, and on any other
 * code the server message is shown.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class XianQShareActivity extends BaseActivity{
    @BindView(R.id.etPublish)
    EditText etPublish;
    @BindView(R.id.clCarpool)
    ConstraintLayout clCarpool;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Set in initData from the intent; onClick later reads its order id.
     */
    OrderDetailData orderInfo;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_xianq_share;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("身份认证");
    }

    @Override
    public void initData() {
        orderInfo =(OrderDetailData) getIntent().getSerializableExtra("order");
        if (orderInfo !=null){
            clCarpool.setVisibility(View.VISIBLE);
            // Seats still needed are 4 - count - listed users + 1; e.g. count "1" and two users
            // give 4-1-2+1 = 2. Integer.valueOf throws NumberFormatException when count is not a
            // whole number.
            tvTitle.setText("还差"+(4-Integer.valueOf(orderInfo.getCount())- orderInfo.getUser_list().size()+1)+"人发车，尽快加入吧~");
            tvAddress.setText(orderInfo.getPlace_address()+"-"+orderInfo.getTarget_address());
            tvTime.setText(orderInfo.getSchedule_time());
            tvPrice.setText(orderInfo.getOrder_price()+"元/人");
        }else {
            clCarpool.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.butPublish)
    public void onClick() {
        String content = etPublish.getText().toString().trim();
        // The note is trimmed and sent even when it is empty.
        shareCarpool(getAid(), orderInfo.getOrder_id(), content);
    }

    private void shareCarpool(String aid,String orderinfo,String content) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("order_id", orderinfo);
        params.put("content", content);
        postData("/order/coil", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    finish();
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

}
