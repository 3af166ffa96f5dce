/*
 * Shows a message list in a RecyclerView, with a header row above the items. initView calls
 * initRecyclerView, which creates the adapter, attaches the header and then calls getDataList.
 * getDataList builds message entries locally and appends them to the adapter. That order matters
 * because the adapter is lateinit and must be assigned before getDataList touches it.
 */
package lium.buz.zzdbusiness.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.bradaria.hjcdriver.bean.MessageBean
import com.ralrarel.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_messagelist.*

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.adapter.MessageListAdapter

class MsgListFragment : BaseFragment(), View.OnClickListener {

    /**
     * Reading this before initRecyclerView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MessageListAdapter
    companion object {
        fun newInstance(): MsgListFragment {
            return MsgListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_messagelist
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化消息列表
        initRecyclerView()
    }

    override fun onClick(v: View?) {
    }


    fun initRecyclerView() {
        adapter = MessageListAdapter()

        val lm = LinearLayoutManager(activity)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        // The header takes the first row of the RecyclerView, ahead of the data items.
        adapter.setHeaderView(layoutInflater.inflate(R.layout.fragment_messagelist_headview, null, false))
        adapter.disableLoadMoreIfNotFullPage(recyclerView)

        getDataList()
    }

    /**
     * 加载数据
     */
    private fun getDataList() {
        //todo 这里开始添加获取消息列表的接口
        val list = ArrayList<MessageBean>()
        // Each entry carries a type constant from MessageBean: one system entry, one group entry
        // and six friend entries.
        list.add(MessageBean("系统通知", "", "xx申请加入群", MessageBean.MSG_SYSTEM))
        list.add(MessageBean("同城交友群", "", "有出来玩的吗？", MessageBean.MSG_GROUP))
        list.add(MessageBean("好友xx", "", "呵呵干嘛去洗澡", MessageBean.MSG_FRIENDS))
        list.add(MessageBean("女朋友", "", "早", MessageBean.MSG_FRIENDS))
        list.add(MessageBean("阿娇", "", "好啊", MessageBean.MSG_FRIENDS))
        list.add(MessageBean("夏日阳光", "", "早上好", MessageBean.MSG_FRIENDS))
        list.add(MessageBean("张三的加菲猫", "", "睡个毛，起来嗨", MessageBean.MSG_FRIENDS))
        list.add(MessageBean("KIKI", "", "起来嗨", MessageBean.MSG_FRIENDS))


        // addAll appends without clearing, so a second call to getDataList would add the same
        // eight entries again.
        adapter.data.addAll(list)
        adapter.notifyDataSetChanged()

    }
}
