/*
 * Shows a waiting screen whose title and tip text come from the launching intent's "title" and
 * "tips" extras. Pressing the join button calls the base class's finishActivity.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class ExamineWaitingActivity extends BaseActivity {

    @BindView(R.id.tvTips)
    TextView tvTips;
    private String mTips, mTitle;

    public ExamineWaitingActivity() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_examine_waiting;
    }

    @Override
    public void initView() {
        setIvBack();
    }

    @Override
    public void initData() {
        // An absent extra gives null, which is passed straight on to the title and the tip view.
        mTitle = getIntent().getStringExtra("title");
        mTips = getIntent().getStringExtra("tips");
        setTvTitle(mTitle);
        tvTips.setText(mTips);
    }

    @OnClick(R.id.btnJoin)
    public void onClick(View view) {
        if (view.getId() == R.id.btnJoin) {
            finishActivity();
        }
    }

}
