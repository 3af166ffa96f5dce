/*
 * Loads a paged coupon list for the current area and shows it in a RecyclerView inside a
 * pull-to-refresh layout. initView builds the adapter first and then requests page 1.
 * Pull-to-refresh resets page to 1, while load-more reuses the current page value. Each successful
 * response goes through setListData, which clears on page 1 and appends otherwise, flags the end
 * when a page comes back empty, and advances page. onFinish stops both refresh indicators however
 * the request ends.
 */
package lium.buz.zzdbusiness.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bradaria.hjcdriver.bean.CouponListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrarel.base.BaseFragment
import com.ralrarel.bean.ResponseBean
import com.ralrarel.callbck.DialogCallback
import com.ralrarel.utils.ToastUtils
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.HuoDongCouponListAdapter

class HuoDongCouponListFragment : BaseFragment(),
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initRecyclerView; every later use dereferences it with !!, so that method must
     * run first.
     */
    var adapter: HuoDongCouponListAdapter? = null

    companion object {

        fun newInstance(): HuoDongCouponListFragment {
            return HuoDongCouponListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_newhuodonglist
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView();
        page = 1;
        getDataList();
    }

    fun initRecyclerView() {
        adapter = HuoDongCouponListAdapter();
        var manager = LinearLayoutManager(baseActivity);
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager;
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter;
        adapter!!.setEmptyView(layoutInflater.inflate(R.layout.view_list_nodata, null, false));
        // Stops load-more from firing while the first page does not fill the screen.
        adapter!!.disableLoadMoreIfNotFullPage(view!!.findViewById<RecyclerView>(R.id.recyclerView));
        adapter!!.onItemChildClickListener = this;
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1;
            getDataList();
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getDataList()
        }
    }

    /**
     * Next page to request: it is 1 after init or refresh and is raised by one after each response
     * handled in setListData.
     */
    var page: Int = 1;

    fun getDataList() {
        // Without an area code no request is sent, and the toast is the only result.
        if (App.areaCode.isNullOrEmpty()) {
            ToastUtils.showToast("定位失败，请稍后尝试")
            return;
        }
        var param: HashMap<String, String> = HashMap();
        param.put("type", App.userType.toString());//账户类型
        param.put("aid", App.areaCode);
        param.put("page", page.toString());//第几页
        param.put("pagesize", "10");//每页条数
        postData("/site/discountList", param, object : DialogCallback<ResponseBean<List<CouponListBean>>>(baseActivity) {
            override fun onSuccess(response: Response<ResponseBean<List<CouponListBean>>>) {
                // The data may be null; setListData handles that case as an empty page.
                setListData(response.body().data);
            }

            override fun onFinish() {
                super.onFinish()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh();
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore();
            }
        });
    }

    /**
     * Example: page 1 returns 10 coupons, so the list is cleared, 10 are added and page becomes 2.
     * If page 2 then returns none, nothing is added, load-more is closed with no more data, and
     * page still becomes 3.
     */
    private fun setListData(list: List<CouponListBean>?) {
        if (page == 1) {
            adapter!!.getData().clear();
        }
        if (null != list) {
            adapter!!.getData().addAll(list);
        }

        if (null == list || list.isEmpty()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData();
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh();
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore();
        adapter!!.notifyDataSetChanged();
        page++;
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
