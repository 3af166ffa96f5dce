/*
 * Shows friend entries and friend requests in a RecyclerView, with pull-to-refresh and load-more,
 * fetched ten at a time from the friend list endpoint. The shared page counter drives paging. A
 * refresh, a handled request and an incoming new-request event all reset it to 1 before reloading,
 * and each successful load appends rows and advances it. Tapping a row asks the server whether
 * that person is a friend, then shows a profile dialog with the returned car number. The agree and
 * refuse child buttons open a confirmation dialog whose positive button posts the decision and
 * reloads from page 1.
 */
package lium.buz.zzdbusiness.fragments.talk

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bradaria.hjcdriver.bean.IsFirendsResultBean
import com.bradaria.hjcdriver.bean.TalkFirendsListBean
import com.bradaria.hjcdriver.bean.TalkFirendsListResultBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ralrarel.base.BaseFragment
import com.ralrarel.bean.ResponseBean
import com.ralrarel.bean.SimpleResponse
import com.ralrarel.callbck.DialogCallback
import com.ralrarel.callbck.StringCallbackDialog
import com.ralrarel.utils.ToastUtils
import com.lzy.okgo.model.Response

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_talk_friendslist.*

import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.TalkFirendsListAdapter
import lium.buz.zzdbusiness.event.TalkNewFirendsReqeustEvent
import lium.buz.zzdbusiness.utils.IAlertDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FirendsListFragment : BaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        fun newInstance(): FirendsListFragment = FirendsListFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_talk_friendslist

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        getDataList()
    }

    var iChangeShowPanel: IChangeShowPanel? = null

    /**
     * The next page to request. It starts at 1, and setListData advances it after every successful
     * response, so it reads 2 once the first page has loaded.
     */
    var page = 1

    var adapter: TalkFirendsListAdapter? = null

    /**
     * Must run before getDataList, because setListData dereferences the adapter with !!. A refresh
     * resets page to 1 so setListData clears the old rows, while load-more keeps the current page
     * so its results are appended.
     */
    fun initRecyclerView() {
        adapter = TalkFirendsListAdapter()
        val manager = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(baseActivity).inflate(R.layout.view_nodata_nogroup, null, false)
        emptyView.findViewById<TextView>(R.id.nodata_alert).text = "暂无好友"
        adapter!!.setEmptyView(emptyView)
        // Keeps load-more from firing while the first batch of rows does not fill the visible
        // list.
        adapter!!.disableLoadMoreIfNotFullPage(recyclerView)
        adapter!!.onItemClickListener = this
        adapter!!.onItemChildClickListener = this
        refreshLayout.setOnRefreshListener {
            page = 1
            getDataList()
        }
        refreshLayout.setOnLoadMoreListener {
            getDataList()
        }
    }

    /**
     * Opens no dialog directly; getMemberInfo first makes a server round trip and shows the panel
     * only on success.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter?.let {
            getMemberInfo(it.data[position] as TalkFirendsListBean)
        }
    }

    /**
     * Sends the tapped row's id as friend_id. The profile panel then mixes sources: the name and
     * head image come from the list row, and the car number comes from the isFriend response.
     */
    private fun getMemberInfo(memberiBean: TalkFirendsListBean) {
        var map = HashMap<String, Any?>()
        map["friend_id"] = memberiBean.id
        postData("/api/driver/isFriend", map, object : DialogCallback<ResponseBean<IsFirendsResultBean>>(baseActivity) {
            override fun onSuccess(response: Response<ResponseBean<IsFirendsResultBean>>) {
                showMemberPanel(response.body().data.is_friend, response.body().data.car_number, memberiBean)
            }
        })
    }

    /**
     * Builds a new dialog on every call. The send button is hidden, so the panel only displays the
     * person, and it closes through the close view or a touch outside.
     */
    fun showMemberPanel(is_friend: Int, car_numberStr: String?, memberiBean: TalkFirendsListBean) {
        val dialog = IAlertDialog(baseActivity, IAlertDialog.LayoutStyle.FIRENDS_PANLE, Gravity.CENTER)
        val userhead = dialog.findViewById<ImageView>(R.id.user_head)
        displayImage(memberiBean.headimg, R.drawable.icon_talk_head_defalut, userhead)
        dialog.findViewById<View>(R.id.firends_close).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.user_name).text = "" + memberiBean.name
        dialog.findViewById<TextView>(R.id.car_number).text = "" + car_numberStr
        val sendTalkMsg = dialog.findViewById<TextView>(R.id.firends_panel_send)
        sendTalkMsg.visibility = View.GONE
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter?.let {
            val bean = it.data[position] as TalkFirendsListBean
            when (view?.id) {
                R.id.firends_operation_agree -> {
                    showSolvePanel(bean, true)
                }
                R.id.firends_operation_refuse -> {
                    showSolvePanel(bean, false)
                }
            }
        }
    }

    /**
     * Holds the latest confirmation dialog; each call to showSolvePanel replaces it with a new
     * instance.
     */
    var dialog: IAlertDialog? = null
    /**
     * The agree flag picks both the question text and the positive button label, and it is passed
     * unchanged to solveReqeust when that button is pressed.
     */
    private fun showSolvePanel(bean: TalkFirendsListBean, agree: Boolean) {
        dialog = IAlertDialog(baseActivity, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER)
        if (agree) {
            dialog!!.setMessage("同意" + bean.name + "的好友请求?")
            dialog!!.setPositiveMsg("同意")
        } else {
            dialog!!.setMessage("拒绝" + bean.name + "的好友请求?")
            dialog!!.setPositiveMsg("拒绝")
        }
        dialog!!.setPositiveOnClickListener(DialogInterface.OnClickListener { di, i ->
            solveReqeust(bean, agree)
        })
        dialog!!.show()
    }


    /**
     * The type field is "1" for agree and "2" for refuse. For example, confirming a refusal sends
     * type=2 together with the row's from_id rather than its id. The body is parsed as a
     * SimpleResponse and its msg is shown in a toast whatever it says, and then the list reloads
     * from page 1 so it reflects the handled request.
     */
    private fun solveReqeust(bean: TalkFirendsListBean, agree: Boolean) {
        var map = HashMap<String, Any?>()
        map["aid"] = App.myAID
        map["from_id"] = bean.from_id
        map["type"] = if (agree) "1" else "2"
        postData("/driver/agreeFriendApply", map, object : StringCallbackDialog(baseActivity) {
            override fun onSuccess(response: Response<String>?) {
                val gson = Gson()
                val simpleResponse = gson.fromJson(response!!.body(), SimpleResponse::class.java)
                ToastUtils.showLongToast(simpleResponse.msg)
                page = 1
                getDataList()
            }
        })
    }

    /**
     * Requests the current page with a fixed page size of ten. The onFinish override stops both
     * the refresh and the load-more indicators, whether the call succeeded or failed. The ?. on
     * refreshLayout skips those calls when the view lookup returns null.
     */
    fun getDataList() {
        var map = HashMap<String, Any?>()
        map["aid"] = App.myAID
        map["page"] = page.toString()
        map["pagesize"] = 10.toString()
        postData("/api/driver/friendList", map, object : DialogCallback<ResponseBean<TalkFirendsListResultBean>>(baseActivity) {
            override fun onSuccess(response: Response<ResponseBean<TalkFirendsListResultBean>>) {
                setListData(response.body().data.list)
            }

            override fun onFinish() {
                super.onFinish()
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
            }
        })
    }


    /**
     * On page 1 the old rows are cleared first, so a refresh replaces the list instead of
     * appending to it. An empty page marks load-more as having no more data. The page counter
     * still advances after every load, including an empty one: an empty page 3 leaves page at 4.
     */
    private fun setListData(list: ArrayList<TalkFirendsListBean>) {
        if (page == 1) {
            adapter!!.data.clear()
        }
        adapter!!.data.addAll(list)
        if (list.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter!!.notifyDataSetChanged()
        page++
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    /**
     * Registers for events when the view is created and in onResume, and unregisters in onPause. So while paused,
     * no new-request events are received, and the registration check keeps a second onViewCreated
     * from registering twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onEventMainThread(event: TalkNewFirendsReqeustEvent?) {
        page = 1
        getDataList()
    }
}
