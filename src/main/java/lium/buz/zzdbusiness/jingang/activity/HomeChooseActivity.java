/*
 * Lets the driver pick a home province, city and county, then submits the three ids to
 * /driver/confirmArea. The screen starts from the values in getDriverInfo(). Each row opens
 * RegionActivity for one level and passes the parent id, so only that parent's children are
 * listed. A chosen province or city comes back in onActivityResult, which requests the level below
 * and takes its first entry, so the lower rows follow the higher pick. The click handler, the
 * result handler and the two region callbacks share pid, cid and aid, and submitting needs all
 * three to be non-empty.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.RegionResultBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

/**
 * 家乡设置
 */

public class HomeChooseActivity extends BaseActivity {
    @BindView(R.id.tvHomeArea0)
    TextView tvArea0;
    @BindView(R.id.tvHomeArea1)
    TextView tvArea1;
    @BindView(R.id.tvHomeArea2)
    TextView tvArea2;

    /**
     * Level code sent to RegionActivity: p, c or a. It is set just before each launch and read
     * nowhere else in this class.
     */
    private String type;//请求地址类型  p 省 c 市 a 区
    /**
     * Region ids are kept as strings because they are sent as form values and come back from
     * RegionActivity as string extras.
     */
    private String pid, cid, aid;
    private String proName;
    private String cityName;
    private String counyName;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_home_choose;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择家乡");
    }

    @Override
    public void initData() {
        setUI();
    }

    /**
     * Prefills the three rows and ids from the stored driver data, so an unchanged submit resends
     * the current home; String.valueOf turns the stored ids into text.
     */
    public void setUI(){
        tvArea0.setText(getDriverInfo().getData().getProvince());
        tvArea1.setText(getDriverInfo().getData().getCity());
        tvArea2.setText(getDriverInfo().getData().getArea());
        pid = String.valueOf(getDriverInfo().getData().getPid());
        cid = String.valueOf(getDriverInfo().getData().getCid());
        aid = String.valueOf(getDriverInfo().getData().getAid());
    }


    @OnClick({R.id.linHomeArea0, R.id.linHomeArea1, R.id.linHomeArea2,R.id.butHome})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linHomeArea0://省
                type = "p";
                // The province list needs no parent, so the id extra is empty. Request code 2
                // routes the answer to the province branch of onActivityResult.
                startActivityForResult(new Intent(this, RegionActivity.class)
                        .putExtra("type", type)
                        .putExtra("id", "")
                        , 2);

                break;
            case R.id.linHomeArea1://市
                // Cities are fetched by province id, so this row is blocked until pid holds a
                // value.
                if (TextUtils.isEmpty(pid)) {
                    showMessage("请选择省");
                    return;
                }
                type = "c";
                startActivityForResult(new Intent(this, RegionActivity.class)
                        .putExtra("type", type)
                        .putExtra("id", pid)
                        , 3);

                break;
            case R.id.linHomeArea2://县
                if (TextUtils.isEmpty(cid)) {
                    showMessage("请选择市");
                    return;
                }
                type = "a";
                startActivityForResult(new Intent(this, RegionActivity.class)
                        .putExtra("type", type)
                        .putExtra("id", cid)
                        , 4);
                break;
            // The checks run top-down, so only the first missing level is reported.
            case R.id.butHome:
                if (TextUtils.isEmpty(pid)) {
                    showMessage("请选择省");
                    return;
                }
                if (TextUtils.isEmpty(cid)) {
                    showMessage("请选择市");
                    return;
                }
                if (TextUtils.isEmpty(aid)) {
                    showMessage("请选择县区");
                    return;
                }
                postConfirmArea();
                break;
        }
    }

    /**
     * 家乡设置
     */
    private void postConfirmArea(){
        Map<String, String> params = new HashMap<>();
        params.put("pid",pid);
        params.put("cid",cid);
        params.put("aid",aid);
        postData("/driver/confirmArea", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Code 100 means success: result code 7 is returned to the caller and the screen
                // closes. The server message is shown in every case.
                if(response.body().code==100){
                    setResult(7, new Intent());
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Called after a new province is chosen. It loads that province's cities, shows the first one,
     * stores its id in cid and chains straight into getRegionCouny for that city.
     */
    public void getRegionCity(String Type,String id) {

        Map<String, String> params = new HashMap<>();
        params.put("type", Type);
        params.put("id", id);
        postData("/site/getRegion", params, new DialogCallback<ResponseBean<List<RegionResultBean>>>(HomeChooseActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<RegionResultBean>>> response) {
                if (response.body().code == 100) {
                    // On an empty list nothing changes, so cid and the city row keep their earlier
                    // values.
                    if(response.body().data.size()>0){
                        tvArea1.setText(response.body().data.get(0).getName());
                        cid = String.valueOf(response.body().data.get(0).getId());
                        getRegionCouny("a",cid);
                    }
                }
            }
        });
    }


    /**
     * Loads the counties under id and takes the first one as aid, replacing any earlier county
     * pick.
     */
    public void getRegionCouny(String Type,String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", Type);
        params.put("id", id);
        postData("/site/getRegion", params, new DialogCallback<ResponseBean<List<RegionResultBean>>>(HomeChooseActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<RegionResultBean>>> response) {
                if (response.body().code == 100) {
                    if(response.body().data.size()>0){
                        aid = String.valueOf(response.body().data.get(0).getId());
                        tvArea2.setText(response.body().data.get(0).getName());

                    }

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data is handled; a cancelled picker leaves all ids and rows
        // unchanged.
        if (resultCode == 1 && data != null) {
            switch (requestCode) {
                case 2://省
                    pid = data.getStringExtra("id");
                    proName = data.getStringExtra("name");
                    tvArea0.setText(proName);
                    // Example: picking a province with pid "5" asks for its cities. The first city
                    // then asks for its counties, and both lower rows are reset to those first
                    // entries.
                    getRegionCity("c",pid);
                    break;
                case 3://市
                    cid = data.getStringExtra("id");
                    cityName = data.getStringExtra("name");
                    tvArea1.setText(cityName);
                    // A new city resets only the county row and leaves the province untouched.
                    getRegionCouny("a",cid);
                    break;
                case 4://县
                    aid = data.getStringExtra("id");
                    counyName = data.getStringExtra("name");
                    tvArea2.setText(counyName);
                    break;
            }
        }
    }
}
