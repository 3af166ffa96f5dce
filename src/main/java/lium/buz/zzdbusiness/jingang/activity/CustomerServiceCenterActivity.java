/*
 * Shows one page of help questions from "/iteration/want", and each question opens a web detail
 * screen. A "change list" control asks for the next page, and currentPage cycles through the pages
 * the server reports, then wraps back to 1. The feedback row opens the feedback screen. The phone
 * row opens the dialer with the service phone from the driver info, or shows a notice when no
 * number is set. QuestListAdapter holds a reference to mDataList, so refilling that list and
 * calling notifyDataSetChanged updates the rows.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.activity.FeedbackActivity;
import lium.buz.zzdbusiness.bean.QuestionListBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class CustomerServiceCenterActivity extends BaseActivity {

    @BindView(R.id.ll_change_list)
    LinearLayout llChangeList;
    @BindView(R.id.rv_questions)
    RecyclerView rvQuestions;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    private QuestListAdapter mQuestListAdapter;

    /**
     * Page number sent with the next request; it starts at 1, moves through 1..num and goes back
     * to 1 after any failure.
     */
    private int currentPage = 1;

    private List<QuestionListBean.WantBean> mDataList = new ArrayList<>();

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("客服中心");

        rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mDataList itself, so the fetch callback refreshes the rows by
        // changing this list in place.
        mQuestListAdapter = new QuestListAdapter(R.layout.item_question_layout, mDataList);
        rvQuestions.setAdapter(mQuestListAdapter);

        mQuestListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The web screen gets a title, a table extra of 10 and the question id taken from
                // mDataList at the tapped position.
                startActivity(new Intent(CustomerServiceCenterActivity.this, WebActivity.class)
                        .putExtra("title", "问题详情")
                        .putExtra("table", 10)
                        .putExtra("id", mDataList.get(i).getId())
                );
            }
        });

        // The first page is requested here, since initData is empty.
        initQuestions();
    }

    @Override
    public void initData() {

    }

    /**
     * 问题列表
     */
    public void initQuestions() {
        HashMap children = new HashMap();
        // The page number is sent under the key "limit".
        children.put("limit", "" + currentPage);
        postData("/iteration/want", children, new DialogCallback<ResponseBean<QuestionListBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<QuestionListBean>> response) {
                if (response.body().code == 100) {
                    // A null payload returns early, leaving the current list and currentPage as
                    // they are.
                    if (response.body().data == null) {
                        return;
                    }
                    // With one page or none, the change control is hidden and currentPage stays
                    // unchanged.
                    if (response.body().data.getNum() <= 1) {//<=1页，隐藏切换
                        llChangeList.setVisibility(View.GONE);
                    } else {
                        llChangeList.setVisibility(View.VISIBLE);
                        // Example with num = 3: page 1 gives 1 % 3 + 1 = 2, page 2 gives 3, and
                        // page 3 gives 0 + 1 = 1, so the pages cycle 1, 2, 3, 1.
                        currentPage = currentPage % response.body().data.getNum();
                        ++currentPage;//下次请求的页码
                    }
                    // The list is cleared even when getWant is null, which leaves an empty list on
                    // screen.
                    mDataList.clear();
                    if (response.body().data.getWant() != null) {
                        mDataList.addAll(response.body().data.getWant());
                    }
                    mQuestListAdapter.notifyDataSetChanged();

                } else {
                    // A failure code sends the next request back to page 1.
                    currentPage = 1;
                    if (!TextUtils.isEmpty(response.body().msg)) {
                        ToastUtils.showToast(response.body().msg);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<QuestionListBean>> response) {
                super.onError(response);
                currentPage = 1;
            }
        });
    }

    /**
     * A null or empty number shows a notice and does not open the dialer.
     */
    public void showDialog(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMessage("暂未开通客服电话，请耐心等待哦~");
            return;
        }
        callPhone(phone);
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    @OnClick({R.id.ll_change_list, R.id.rl_feedback, R.id.rl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_list:
                // Requests the page already stored in currentPage by the previous response.
                initQuestions();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_phone:
                showDialog(App.getInstance().getDriverInfo().getData().getService_phone());
                break;
        }
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_customer_service_center;
    }

    private class QuestListAdapter extends BaseQuickAdapter<QuestionListBean.WantBean, BaseViewHolder> {

        public QuestListAdapter(int layoutResId, @Nullable List<QuestionListBean.WantBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionListBean.WantBean item) {
            helper.setText(R.id.tv_question_title, item.getTitle());
            // The divider is hidden on the last row; indexOf uses equals and returns the first
            // match, so the position comes from the first item equal to this one.
            helper.setVisible(R.id.vLine, mData.indexOf(item) != mData.size() - 1);
        }
    }
}
