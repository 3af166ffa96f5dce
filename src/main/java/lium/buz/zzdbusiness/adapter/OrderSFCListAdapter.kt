/*
 * Renders group orders as item_order_sfc rows, each with a nested horizontal member list, the
 * addresses, the creation time and a status label. convert uses user_list to choose between a
 * prompt view and the nested list, and initMemberListView then gives the row's inner RecyclerView
 * a new GroupMemberListAdapter and layout manager. Rows are recycled, so each visibility and the
 * inner adapter are set again on every bind.
 */
package lium.buz.zzdbusiness.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.OrderGroupDetailBean

class OrderSFCListAdapter : BaseQuickAdapter<OrderGroupDetailBean,BaseViewHolder>(R.layout.item_order_sfc){


    override fun convert(helper: BaseViewHolder?, item: OrderGroupDetailBean?) {
        val userList = item!!.user_list
        // With no members the prompt is shown and the inner adapter is cleared, so a recycled row
        // does not keep a previous order's members.
        if(userList.isNullOrEmpty()){
            helper!!.getView<View>(R.id.tv_ask).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.recyclerView).adapter = null
        }else{
            helper!!.getView<View>(R.id.tv_ask).visibility = View.GONE
            initMemberListView(helper,item)
        }
        //创建时间
        helper.setText(R.id.create_time,item.create_time)
        helper.setText(R.id.place_address,item.place_name)
        helper.setText(R.id.target_address,item.target_name)
        //目的地为空，隐藏
        if(item.target_name.isNullOrEmpty()){
            helper.getView<View>(R.id.target_address).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.target_address).visibility = View.VISIBLE
        }
        // The status view is made visible first, so that only statuses other than 1, 2, 3, 4 and
        // 10 reach the else branch that hides it.
        helper.getView<View>(R.id.tv_order_status).visibility = View.VISIBLE
        when(item.status){
            1 -> {
                helper.setText(R.id.tv_order_status,"接单期间")
            }
            2 ->{
                helper.setText(R.id.tv_order_status,"已取消")
            }
            3 ->{
                helper.setText(R.id.tv_order_status,"已满员")
            }
            4 ->{
                helper.setText(R.id.tv_order_status,"已发车")
            }
            10 ->{
                helper.setText(R.id.tv_order_status,"已完成")
            } else ->{
                helper.getView<View>(R.id.tv_order_status).visibility = View.GONE
            }
        }
    }


    /**
     * 群发车成员列表
     */
    private fun initMemberListView(helper: BaseViewHolder,item: OrderGroupDetailBean) {
        val memberListView: RecyclerView = helper.getView(R.id.recyclerView)
        // A new adapter is built on each bind, so the inner list starts empty and holds only this
        // order's user_list, never members left by an earlier order.
        val mMemberListAdapter = GroupMemberListAdapter()
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        memberListView.layoutManager = layoutManager
        memberListView.adapter = mMemberListAdapter
        mMemberListAdapter.disableLoadMoreIfNotFullPage(memberListView)
        mMemberListAdapter.addData(item.user_list)
        mMemberListAdapter.notifyDataSetChanged()
    }

}
