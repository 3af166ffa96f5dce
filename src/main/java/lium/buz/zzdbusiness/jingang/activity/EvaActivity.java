/*
 * Shows the driver's service rating screen: initView sets the title, shows or hides the
 * plate-number view by type and installs the list adapter, then initData requests the rating data
 * from the server. On a successful reply, setUI fills the header views (avatar, plate, name, star
 * score, rater count) and passes the tag list and count to EvaAdapter. setAdapter must have run
 * before setUI, because setUI writes into mAdapter. dataList is the one list instance handed to
 * the adapter and is refilled in place on each update.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.EvaAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.EvaData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * 服务评价Activity
 */
public class EvaActivity extends BaseActivity {

    @BindView(R.id.qivEva)
    QMUIRadiusImageView qivEva;
    @BindView(R.id.tvEvaCar_num)
    TextView tvCarNum;
    @BindView(R.id.tvEvaName)
    TextView tvName;
    @BindView(R.id.tvEvaXing)
    TextView tvXing;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvEvaNum)
    TextView tvNum;
    @BindView(R.id.rvEva)
    RecyclerView recyclerView;
    private EvaAdapter mAdapter;
    private List<EvaData.TabsBean> dataList = new ArrayList<>();

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("服务评价");

        // Types 1 and 4 show the plate number, 3 and 5 hide it; any other value leaves the
        // visibility defined in activity_eva.
        switch (getType()) {
            case 1:
                tvCarNum.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvCarNum.setVisibility(View.GONE);
                break;
            case 4:
                tvCarNum.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvCarNum.setVisibility(View.GONE);
                break;
        }

        setAdapter();
    }

    @Override
    public void initData() {
        getDriverEva();
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EvaAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    @SuppressLint("SetTextI18n")
    public void setUI(EvaData data) {
        // Clearing before adding keeps entries from piling up if setUI runs more than once;
        // getTabs() must not return null, since addAll throws on null.
        dataList.clear();
        dataList.addAll(data.getTabs());
        mAdapter.setDataList(dataList);
        // The adapter receives the total rater count separately from the tag list.
        mAdapter.setNum(data.getNum());

        Glide.with(this)
                .load(data.getHeadimg())
                .apply(new RequestOptions().error(R.drawable.ic_default_head))
                .into(qivEva);
        // The plate text is set even when the view is hidden for types 3 and 5.
        tvCarNum.setText(data.getCar_num());
        tvName.setText(data.getName());
        // Concatenating with "" turns the numeric star score into text.
        tvXing.setText(data.getStar() + "");
        // RatingBar takes a float, so the score is cast; for example a score of 4 fills four
        // stars.
        ratingBar.setRating((float) data.getStar());
        // A count of 12 is formatted as "共12人评分".
        tvNum.setText(String.format("共%s人评分", data.getNum() + ""));
    }


    private void getDriverEva() {
        HashMap map = new HashMap<>();
        map.put("", "");
        postData("/driver/driver_evaluation", map, new DialogCallback<ResponseBean<EvaData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<EvaData>> response) {
                // Only response code 100 updates the screen; any other code leaves the views as
                // they were.
                if (response.body().code == 100) {
                    setUI(response.body().data);
                }
            }
        });
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_eva;
    }
}
