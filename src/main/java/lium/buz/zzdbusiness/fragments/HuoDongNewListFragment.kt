/*
 * Shows a paged list of activity entries fetched from the server, with pull-to-refresh and
 * load-more. The page field ties the flow together: a refresh resets it to 1 and a load-more
 * increments it. getDataList then posts the current page, and setListData either replaces or
 * appends the adapter's data depending on that page. Whichever request ends, onFinish stops both
 * the refresh and the load-more indicators.
 */
package lium.buz.zzdbusiness.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrarel.base.BaseFragment
import com.ralrarel.bean.ResponseBean
import com.ralrarel.callbck.DialogCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.fragment_newhuodonglist.*

import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.NewHuoDongListAdapter
import lium.buz.zzdbusiness.bean.HuoDongListResultBean

class HuoDongNewListFragment : BaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    var adapter: NewHuoDongListAdapter? = null
    /**
     * Starts at 0, but initView sets it to 1 before the first request.
     */
    var page=0;
    companion object {
        fun newInstance(): HuoDongNewListFragment {
            return HuoDongNewListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_newhuodonglist
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        // The first request must be page 1 so that setListData clears the adapter instead of
        // appending.
        page=1
        getDataList()
    }

    fun initRecyclerView() {
        adapter = NewHuoDongListAdapter()

        val lm = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        // Shown by the adapter whenever its data list is empty.
        adapter!!.emptyView = layoutInflater.inflate(R.layout.view_list_nodata, null, false)
        adapter!!.disableLoadMoreIfNotFullPage(recyclerView)
        adapter!!.onItemChildClickListener=this

        refreshLayout.setOnRefreshListener {
            page=1
            getDataList()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            getDataList()
        }
    }

    /**
     * 加载数据
     */
    fun getDataList() {
        val map = HashMap<String, String>()
        map["aid"] = App.areaCode
        map["type"] = "1"
        map["page"] = page.toString()
        map["pagesize"]="10"

        // DialogCallback is built with baseActivity, so the fragment must be attached to an
        // activity when this runs.
        postData("/site/activityList", map, object : DialogCallback<ResponseBean<ArrayList<HuoDongListResultBean>>>(baseActivity) {
            override fun onSuccess(response: Response<ResponseBean<ArrayList<HuoDongListResultBean>>>) {
                setListData(response.body().data)
            }

            override fun onFinish() {
                super.onFinish()
                // onFinish follows both success and error, so ending both indicators stops
                // whichever one started this request.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        })
    }

    private fun setListData(list: ArrayList<HuoDongListResultBean>?) {

        // A refresh replaces the list. For example, after pages 1–3 have shown 30 items, a pull
        // resets page to 1, clears the data, then adds the 10 new items.
        if(page==1) {
            adapter!!.data.clear()
        }

        list?.let { adapter!!.data.addAll(list) }
        // Only a null or empty page shows the no-more-data footer. A short page, such as 4 items,
        // still allows another load-more request.
        if (list == null || list.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
