/*
 * Shows one summary row per message category (system, loose, coupon, order, complaint) and lets
 * the user open a category or mark everything read. initView builds the adapter over mDataList,
 * picks an empty view from the network state, and wires the row and title-bar clicks. onResume and
 * a successful mark-all-read both call initMessageList, which refills mDataList in place from the
 * server and notifies the adapter. Pull-to-refresh and load-more are switched off, so those
 * fetches are the only way the list changes. MessageListAdapter renders each row, choosing the
 * unread dot and the icon from string codes.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.NetUtils;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.MessageListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.quicktalk.listener.NoDoubleClickListener;

/**系统消息*/
public class MessageListActivity extends BaseActivity {

    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for MessageListAdapter. The adapter is built over this same instance, so
     * initMessageList clears and refills it in place and then calls notifyDataSetChanged instead
     * of handing the adapter a new list.
     */
    private List<MessageListBean.MessageBean> mDataList = new ArrayList<>();

    private MessageListAdapter mMessageListAdapter;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("系统消息");
        // The title bar's right-hand text becomes the mark-all-read button, and its clicks go
        // through NoDoubleClickListener rather than a plain click listener.
        TextView tvRight = getTvRight();
        tvRight.setText("全部已读");
        tvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setMessageAllRead();
            }
        });

        // Created before the network check because both branches attach their empty view to it.
        mMessageListAdapter = new MessageListAdapter(R.layout.item_message_detail, mDataList);
        //判断网络状态
        if (!NetUtils.hasNetwork(this)) {
            Log.e("EMConnectionListener", "当前网络不可用，请检查网络设置");

            // The network state is read only here, once per initView, so the choice of empty view
            // is fixed from then on: offline it offers a reload button, online it shows the
            // no-messages layout.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_network, null, false);
            View btnNoNetwork = emptyView.findViewById(R.id.btn_no_network_reload);
            btnNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload checks the network again. Still offline, it only shows a toast;
                    // otherwise it fetches the list, which fills mDataList so rows replace the
                    // empty view.
                    if (!NetUtils.hasNetwork(MessageListActivity.this)) {
                        Toast.makeText(MessageListActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    } else {
                        initMessageList();
                    }
                }
            });
            mMessageListAdapter.setEmptyView(emptyView);
        } else {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_message, null, false);
            mMessageListAdapter.setEmptyView(emptyView);
        }
        // The whole list arrives in one response, so load-more and pull-to-refresh are disabled
        // and fetches come only from onResume and mark-all-read.
        mMessageListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mMessageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the category screen with the row's type code and display name. Position
                // indexes mDataList directly because the adapter shares that list.
                Intent intent = new Intent(MessageListActivity.this,MessageCategoryActivity.class);
                intent.putExtra("type",mDataList.get(position).getType());
                intent.putExtra("title",mDataList.get(position).getName());
                startActivity(intent);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mMessageListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume rather than in initData keeps the unread markers current after
        // the user comes back from a category screen.
        initMessageList();
    }

    public void initMessageList() {
        // Sends no parameters. A reply counts only when code is 100 and data is non-null;
        // otherwise mDataList and the screen stay as they were.
        postData("/iteration/messageList", null, new DialogCallback<ResponseBean<MessageListBean>>(MessageListActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<MessageListBean>> response) {
                if (response.body().code == 100) {
                    if (response.body().data != null) {
                        // Rows are rebuilt in a fixed order (system, loose, coupon, order,
                        // complaint), skipping any null category, so there are at most five. For
                        // example, with loose and order null the list is system, coupon,
                        // complaint.
                        mDataList.clear();
                        MessageListBean data = response.body().data;
                        if (data.getSystem() != null) {
                            mDataList.add(data.getSystem());
                        }

                        if (data.getLoose() != null) {
                            mDataList.add(data.getLoose());
                        }

                        if (data.getCoupon() != null) {
                            mDataList.add(data.getCoupon());
                        }

                        if (data.getOrder() != null) {
                            mDataList.add(data.getOrder());
                        }

                        if (data.getComplaint() != null) {
                            mDataList.add(data.getComplaint());
                        }

                        // The same two finish calls also run in onError, so refreshLayout leaves
                        // any loading state whichever way the request ends.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mMessageListAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Response<ResponseBean<MessageListBean>> response) {
                super.onError(response);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 消息全部已读
     */
    private void setMessageAllRead() {
        // The server's msg is toasted whether or not code is 100, but the list is refetched only
        // on success, so the read dots clear without leaving the screen.
        postData("/iteration/message_all_read", null, new DialogCallback<SimpleResponse>(MessageListActivity.this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().code == 100) {
                    ToastUtils.showToast(response.body().msg);
                    initMessageList();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * Binds each MessageListBean.MessageBean in mDataList into an item_message_detail row.
     */
    private class MessageListAdapter extends BaseQuickAdapter<MessageListBean.MessageBean, BaseViewHolder> {

        public MessageListAdapter(int layoutResId, @Nullable List<MessageListBean.MessageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageListBean.MessageBean item) {
            helper.setText(R.id.tvItemMsgTitle, item.getName());
            helper.setText(R.id.tvItemMsgTime, item.getTitle());
            helper.setText(R.id.tvItemMsgBrief, item.getCreate_time());

            // Only the exact string "1" counts as read and hides the dot; any other value,
            // including null, shows it.
            if ("1".equals(item.getIs_read())) {
                helper.getView(R.id.v_isread).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.v_isread).setVisibility(View.VISIBLE);

            }

            // Type codes "1" to "5" each pick an icon; for any other value convert sets no image.
            if ("1".equals(item.getType())) {
                helper.setImageResource(R.id.ivItemMsg, R.drawable.news_ic_system);
            } else if ("2".equals(item.getType())) {
                helper.setImageResource(R.id.ivItemMsg, R.drawable.news_ic_money);
            } else if ("3".equals(item.getType())) {
                helper.setImageResource(R.id.ivItemMsg, R.drawable.news_ic_coupon);
            } else if ("4".equals(item.getType())) {
                helper.setImageResource(R.id.ivItemMsg, R.drawable.news_ic_unpaid);
            } else if ("5".equals(item.getType())) {
                helper.setImageResource(R.id.ivItemMsg, R.drawable.news_ic_omplaint);
            }
        }
    }

}
