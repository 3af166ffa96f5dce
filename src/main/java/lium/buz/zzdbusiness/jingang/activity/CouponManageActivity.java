/*
 * Lets the driver tick coupons and delete them in a single request. The coupon list comes from the
 * same "/driver/myBonus" request as the coupon screen and is loaded once in initData. Selection
 * lives in each CouponData's check flag: a row tap toggles one flag, and the select-all checkbox
 * sets every flag. The delete button gathers the checked items into dataList1 and joins their ids
 * with commas into discount_id. After confirmation it posts that string to "/driver/del_myBonus",
 * and on success it reloads the list.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.CouponManageAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.CouponData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.IAlertDialog;

public class CouponManageActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyViewp;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.cbCoupon)
    CheckBox checkBox;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CouponManageAdapter mAdapter;

    /**
     * Backing list shared by the adapter, the row and checkbox handlers and the fetch callback;
     * each item's check flag is the selection.
     */
    private List<CouponData> dataList = new ArrayList<>();
    /**
     * Scratch list of checked coupons, rebuilt on every delete tap.
     */
    private List<CouponData> dataList1 = new ArrayList<>();

    /**
     * Comma-separated ids of the checked coupons; empty means nothing is selected.
     */
    private String discount_id;

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("优惠券管理");
        // The checkbox sets every loaded coupon to its own state, so unchecking it also clears
        // coupons that were ticked one by one; row taps never update the checkbox.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(true);
                }
                mAdapter.setDataList(dataList);
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(false);
                }
                mAdapter.setDataList(dataList);
            }
        });
        setAdapter();
    }

    @Override
    public void initData() {
        getMyCoupon();
    }

    @OnClick({R.id.butCoupon})
    public void onClick() {
        // rebuild the selection from the current check state
        dataList1.clear();
        discount_id = "";
        // Copies the checked coupons, in list order, into dataList1.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCheck()) {
                dataList1.add(dataList.get(i));
            }
        }
        // Joins the ids with commas: for ids 3, 7 and 9 the loop gives "3", then "3,7", then
        // "3,7,9"; a single id 5 gives "5"; an empty selection leaves "".
        for (int i = 0; i < dataList1.size(); i++) {
            if (dataList1.size() == 1) {
                discount_id = "" + dataList1.get(i).getId();
            } else if (i == 0) {
                discount_id = "" + dataList1.get(0).getId();
            } else {
                discount_id = discount_id + "," + dataList1.get(i).getId();
            }
        }
        // An empty string means no coupon was checked, so a prompt is shown instead of the
        // confirmation dialog.
        if (TextUtils.isEmpty(discount_id)) {
            showMessage("请选择您要删除的优惠券");
        } else {
            Log.e("zzdd", "id = " + discount_id);
            // The confirm action reads the discount_id field when the button is pressed, not when
            // the dialog opens.
            IAlertDialog.showDialog(this, "提示", "确定删除？", "确定", "取消", (dialog, which) -> delMybonus(discount_id));
        }
    }

    //设置适配器
    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyViewp);
        mAdapter = new CouponManageAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // A row tap toggles that coupon's check flag; the position i is used directly as an index
        // into dataList.
        lRecyclerViewAdapter.setOnItemClickListener((view, i) -> {
            if (dataList.get(i).isCheck()) {
                dataList.get(i).setCheck(false);
            } else {
                dataList.get(i).setCheck(true);
            }
            mAdapter.setDataList(dataList);
        });
    }

    //我的优惠券
    private void getMyCoupon() {
        // Clears the previous selection before the reload, so stale ids cannot be sent after the
        // list changes.
        discount_id = "";
        dataList1.clear();
        HashMap children = new HashMap();
        children.put("", "");
        postData("/driver/myBonus", children, new DialogCallback<ResponseBean<ArrayList<CouponData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CouponData>>> response) {
                lRecyclerView.refreshComplete(10);
                // Only code 100 replaces the list; other codes keep the current items and their
                // check flags.
                if (response.body().code == 100) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CouponData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    //删除我的优惠券
    private void delMybonus(String discountsId) {
        // The field is cleared here; the ids to delete arrive through the discountsId parameter.
        discount_id = "";
        HashMap children = new HashMap();
        children.put("discount_id", discountsId);
        postData("/driver/del_myBonus", children, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On success the selection is dropped and the list is fetched again, so deleted
                // coupons disappear.
                if (response.body().code == 100) {
                    dataList1.clear();
                    getMyCoupon();
                }
                // The server's message is shown whether the delete succeeded or not.
                showMessage(response.body().msg);
            }
        });
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_coupon_manage;
    }

}
