/*
 * Shows a talk group's members as a tappable list, and lets the user view a member's card and send
 * that member a friend request. The host must set groupBean before initView runs, and can set
 * iChangeShowPanel. initView builds the RecyclerView, fills it from groupBean sorted by activity,
 * and writes the online/total header. Tapping a row posts an isFriend query, and its result shapes
 * a centered dialog. That dialog's add button posts an addFriend request and toasts the server
 * message. The exit button hands control back through iChangeShowPanel.
 */
package lium.buz.zzdbusiness.fragments.talk

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bradaria.hjcdriver.bean.IsFirendsResultBean
import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomMemberBean
import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomResultListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ralrarel.base.BaseFragment
import com.ralrarel.bean.ResponseBean
import com.ralrarel.bean.SimpleResponse
import com.ralrarel.callbck.DialogCallback
import com.ralrarel.callbck.StringCallbackDialog
import com.ralrarel.utils.ToastUtils
import com.lzy.okgo.model.Response

import java.util.HashMap

import lium.buz.zzdbusiness.App
import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.TalkGroupMemberListAdapter
import lium.buz.zzdbusiness.utils.IAlertDialog

class GroupMemberListFragment : BaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun newInstance() = GroupMemberListFragment()
    }

    /**
     * Only the exit button uses this, and when it is null that button does nothing.
     */
    var iChangeShowPanel: IChangeShowPanel? = null
    /**
     * Must be non-null before initView, because setListData dereferences it with !! and would
     * throw.
     */
    var groupBean: TalkGroupEnterRoomResultListBean? = null
    var adapter: TalkGroupMemberListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_talk_memberlist
    }

    override fun initView(savedInstanceState: Bundle?) {
        addOnClickListeners(R.id.iv_exit_panel)
        initRecyclerView()
        setListData()
        // For example, total_in_user 3 and total_all_user 10 give "全部车友3/10".
        view!!.findViewById<TextView>(R.id.group_member_onlinecount).text = "全部车友" + groupBean?.total_in_user + "/" + groupBean?.total_all_user
    }

    fun initRecyclerView() {
        adapter = TalkGroupMemberListAdapter()
        var manager = LinearLayoutManager(getBaseActivity())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Stops the load-more footer from appearing when the list does not fill the screen.
        adapter!!.disableLoadMoreIfNotFullPage(view!!.findViewById(R.id.recyclerView))
        adapter!!.setOnItemClickListener(this)
    }

    private fun setListData() {
        // Sorts the bean's own list in place, highest active first, so the adapter and later taps
        // see the same order.
        if (groupBean!!.list.size > 1)
            groupBean!!.list.sortByDescending {
                it.active
            }
        // Clearing first keeps repeated calls from duplicating rows.
        adapter!!.data.clear()
        if (groupBean != null && groupBean?.list != null && groupBean?.list!!.isNotEmpty()) {
            adapter!!.data.addAll(groupBean!!.list)
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter?.let {
            // The position indexes the adapter's data, which setListData filled from
            // groupBean.list, so the cast matches those items.
            getMemberInfo(it.data[position] as TalkGroupEnterRoomMemberBean)
        }
    }

    private fun getMemberInfo(memberiBean: TalkGroupEnterRoomMemberBean) {
        var map = HashMap<String, String>()
        map.put("friend_id", memberiBean.id.toString())
        // The member id goes as the string friend_id. The reply's is_friend and car_number then
        // fill the panel.
        postData("/driver/isFriend", map, object : DialogCallback<ResponseBean<IsFirendsResultBean>>(getBaseActivity()) {
            override fun onSuccess(response: Response<ResponseBean<IsFirendsResultBean>>) {
                showMemberPanel(response.body().data.is_friend, response.body().data.car_number, memberiBean)
            }

        })
    }

    fun showMemberPanel(is_friend: Int, car_numberStr: String?, memberiBean: TalkGroupEnterRoomMemberBean) {
        val dialog = IAlertDialog(getBaseActivity(), IAlertDialog.LayoutStyle.FIRENDS_PANLE, Gravity.CENTER)
        displayImage(memberiBean.headimg, R.drawable.icon_talk_head_defalut, dialog.findViewById<ImageView>(R.id.user_head))
        dialog.findViewById<View>(R.id.firends_close).setOnClickListener({
            dialog.dismiss()
        })
        dialog.findViewById<TextView>(R.id.user_name).text = "" + memberiBean.name
        dialog.findViewById<TextView>(R.id.car_number).text = "" + car_numberStr
        var addorsenTv = dialog.findViewById<TextView>(R.id.firends_panel_send)
        // Only is_friend equal to 1 hides the add button; 0 or any other value shows it.
        if (is_friend == 1) {
            addorsenTv.visibility = View.GONE
        } else {
            addorsenTv.visibility = View.VISIBLE
            addorsenTv.setOnClickListener {
                // The dialog closes before the request is posted, so a second tap cannot send it
                // again from this panel.
                dialog.dismiss()
                sendAddRequest(memberiBean)
            }
        }
        // This runs after the friend check, so the button stays hidden on the user's own card even
        // when is_friend is not 1.
        if (TextUtils.equals(memberiBean.uuid, App.myUUID)) {
            addorsenTv.visibility = View.GONE
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun sendAddRequest(memberiBean: TalkGroupEnterRoomMemberBean) {
        var map = HashMap<String, String>()
        map.put("friend_id", memberiBean.id.toString())
        map.put("aid", App.myAID)
        postData("/driver/addFriend", map, object : StringCallbackDialog(getBaseActivity()) {
            override fun onSuccess(response: Response<String>?) {
                // Only msg is read from the parsed body, and it is toasted whatever the response
                // reports.
                val simpleResponse = Gson().fromJson(response!!.body(), SimpleResponse::class.java)
                ToastUtils.showLongToast(simpleResponse.msg)
            }
        })
    }


    override fun onClick(v: View?) {
        // The base class handles the click first; then only iv_exit_panel gets extra handling
        // here.
        super.onClick(v)
        when (v!!.id) {
            R.id.iv_exit_panel -> {
                iChangeShowPanel?.backToGroupTalkPanelFragment()
            }
        }
    }


}
