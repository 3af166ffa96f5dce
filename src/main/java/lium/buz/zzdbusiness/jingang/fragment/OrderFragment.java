package lium.buz.zzdbusiness.jingang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;

/**
 * The orders page of the main screen: sections for each kind of order, whose buttons open the
 * order lists. Views are bound by OrderFragment_ViewBinding.
 */
public class OrderFragment extends BaseFragment {
    LinearLayout linDriver;
    LinearLayout linPt;
    LinearLayout linCs;
    LinearLayout linJc;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }

    public void onClick(View view) {
    }
}
