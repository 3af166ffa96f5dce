/*
 * Shows today's redeemed coupons in a paged list and lets the user scan a coupon code to redeem
 * it. The right title icon asks for camera permission if needed, then opens CaptureActivity. The
 * scanned text comes back through onActivityResult and is posted to /site/scan_discount, and a
 * success code reloads page 1 of /site/scan_discount_list. Paging shares the inherited page field:
 * refresh sets it to 1, load-more increments it, and a failed load-more steps it back.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.HeXAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.DiscountData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;

/**
 * 扫描二维码核销
 */

public class HeXActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HeXAdapter mAdapter;
    /**
     * Accumulated rows of all pages loaded so far; a first-page response replaces them.
     */
    private List<DiscountData> dataList = new ArrayList<>();

    
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("今日核销");
        getIvRight().setImageResource(R.drawable.ic_scan);
        getIvRight().setOnClickListener(v -> {
            // Request code 2 ties this permission request to the check in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(HeXActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请相机权限
                ActivityCompat.requestPermissions(HeXActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                goScan();
            }
        });

        setAdapter();
    }

    @Override
    public void initData() {
        // First load uses the current page value with page size 10; the list listeners and the
        // empty view are set up earlier in initView.
        getScanDiscountList(page, 10);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new HeXAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        //刷新
        lRecyclerView.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts from page 1, so the success handler clears the old rows.
            page = 1;
            getScanDiscountList(page, 10);
        });
        //加载更多
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page is incremented before the request is sent; a failed request steps it back.
            page++;
            getScanDiscountList(page, 10);
        });
    }

    /**
     * 今日核销列表
     */
    private void getScanDiscountList(int page, int pagesize) {
        // The page argument is the page being requested and shadows the field; the error callback
        // compares the two to tell whether the field has moved on.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));

        this.postData("/site/scan_discount_list", params, new DialogCallback<ResponseBean<ArrayList<DiscountData>>>(HeXActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<DiscountData>>> response) {
                // Ends the refresh or load-more indicator whether or not rows arrived; 10 matches
                // the requested page size.
                lRecyclerView.refreshComplete(10);
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(response.body().data);
                mAdapter.setDataList(dataList);
                // A short page marks the end: with page size 10, a response of 7 rows stops
                // further load-more calls, while a full last page of exactly 10 leaves load-more
                // on until an empty page comes back.
                if (response.body().data.size() < 10) {
                    lRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<DiscountData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Undoes the increment only for load-more pages and only if nothing else has
                // changed the field: page 3 failing with the field still 3 leaves it at 2, while a
                // refresh that already set it to 1 is kept.
                if (page > 1 && HeXActivity.this.page == page) {
                    HeXActivity.this.page--;
                }
            }
        });
    }

    private void goScan() {
        Intent intent = new Intent(HeXActivity.this, CaptureActivity.class);
        // Request code 17 is matched in onActivityResult.
        startActivityForResult(intent, 17);
    }

    // 扫描优惠券申请核销
    private void scanDiscount(String bonus_sn) {
        Map<String, String> params = new HashMap<>();
        params.put("bonus_sn", bonus_sn);
        // type is sent as the fixed string "2" along with the scanned coupon number.
        params.put("type", "2");

        this.postData("/site/scan_discount", params, new DialogCallback<ResponseBean>(HeXActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Only response code 100 reloads the list from page 1; the server message is shown
                // for every response that reaches onSuccess.
                if (response.body().code == 100) {
                    page = 1;
                    getScanDiscountList(page, 10);
                }
                showMessage( response.body().msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 2){//相机
            // An empty grantResults, as when the request is interrupted, is treated like a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                goScan();
            }else{
                Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 17 that carries data is submitted, whatever resultCode is.
        if (null != data && requestCode == 17) {
            // The scanner returns its text under the "codedContent" extra, which is passed on as
            // bonus_sn unchanged.
            String codedContent = data.getStringExtra("codedContent");

            scanDiscount(codedContent);
        }

    }

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }
}
