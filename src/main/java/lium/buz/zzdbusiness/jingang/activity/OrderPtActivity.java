/*
 * Shows errand orders in three tabs, all, in progress and completed, each backed by an
 * OrderPtFragment. initView sets the back button and title and then calls setFragment. setFragment
 * builds the fragments, gives them and the titles to a pager adapter, and links the tab bar to
 * that pager.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.fragment.OrderPtFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

/**
 * TODO<跑腿订单>
 */

public class OrderPtActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private OrderPtFragment orderPtFragment1;
    private OrderPtFragment orderPtFragment2;
    private OrderPtFragment orderPtFragment3;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private Fragment[] fragments;
    /**
     * Tab titles, in the same order as the fragments array; their count also sets the pager's
     * offscreen limit.
     */
    private String[] titles = {"全部", "进行中", "已完成"};
    private int page = 0;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("跑腿订单");
        setFragment();
    }

    public void setFragment() {
        // The constructor argument 0, 1 or 2 matches the fragment's position in titles.
        orderPtFragment1 = new OrderPtFragment(0);
        orderPtFragment2 = new OrderPtFragment(1);
        orderPtFragment3 = new OrderPtFragment(2);
        fragments = new Fragment[]{orderPtFragment1, orderPtFragment2, orderPtFragment3};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), OrderPtActivity.this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // A limit equal to the page count, 3, keeps all three fragments alive once created instead
        // of rebuilding them when switching tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.green20)));
        // Links the tabs to the pager, so tapping a tab switches the page and the tabs follow the
        // pager's pages.
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
