/*
 * Shows the user's talk groups in a RecyclerView, loaded in a single request with no paging or
 * refresh. Each response replaces the whole list. Tapping a group stores its id in
 * App.currentGroupId and then asks the attached IChangeShowPanel to show the group talk panel.
 */
package lium.buz.zzdbusiness.fragments.talk

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.bradaria.hjcdriver.bean.TalkGroupListBean
import com.bradaria.hjcdriver.bean.TalkGroupListResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrarel.base.BaseFragment
import com.ralrarel.bean.ResponseBean
import com.ralrarel.callbck.DialogCallback
import com.lzy.okgo.model.Response

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_talk_grouplist.*

import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.TalkGroupListAdapter

class GroupListFragment : BaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun newInstance(): GroupListFragment = GroupListFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_talk_grouplist

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        getDataList()
    }

    var adapter: TalkGroupListAdapter? = null

    /**
     * Set from outside this class. If it is null, a tap still records the group id, but no panel
     * switch is requested.
     */
    var iChangeShowPanel: IChangeShowPanel? = null

    fun initRecyclerView() {
        adapter = TalkGroupListAdapter()
        val manager = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        var emptyView=LayoutInflater.from(baseActivity).inflate(R.layout.view_nodata_nogroup,null,false)
        adapter!!.setEmptyView(emptyView)
        adapter!!.disableLoadMoreIfNotFullPage(recyclerView)
        adapter!!.onItemClickListener = this
    }

    /**
     * Identifies the account by App.getInstance().getUuid() rather than App.myAID. A response
     * whose data is null leaves the current rows untouched.
     */
    fun getDataList() {
        var map = HashMap<String, Any?>()
        map["aid"] = App.getInstance().getUuid()
        postData("/api/driver/getTalkList", map, object : DialogCallback<ResponseBean<TalkGroupListResultBean>>(baseActivity) {
            override fun onSuccess(response: Response<ResponseBean<TalkGroupListResultBean>>) {
                if (response.body().data != null) {
                    setListData(response.body().data.list)
                }
            }
        })
    }

    /**
     * The id is stored before the panel switch is requested, so it is already set when
     * showGroupTalkPanelFragment runs.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val groupBean = adapter?.data!![position] as TalkGroupListBean
        App.currentGroupId = groupBean.id
        iChangeShowPanel?.showGroupTalkPanelFragment()
    }


    /**
     * Always clears the rows first, so each call replaces the list. A null list leaves it empty,
     * and the adapter's empty view is shown.
     */
    private fun setListData(list: ArrayList<TalkGroupListBean>?) {
        adapter!!.data.clear()
        list?.let {
            adapter!!.data.addAll(it)
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }
}
