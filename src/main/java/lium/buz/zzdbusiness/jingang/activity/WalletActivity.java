/*
 * Hosts the wallet's two tabs. A NoScrollViewPager is fed by SimpleFragmentPagerAdapter with the
 * two wallet fragments and the titles array. It is then bound to the TabLayout, so the tabs and
 * the pages stay in step.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.fragment.WalletMxFragment;
import lium.buz.zzdbusiness.jingang.fragment.WalletYhqFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

/**
 * 我的钱包: two pages, the earnings detail (WalletMxFragment) and the coupons (WalletYhqFragment);
 * the page shown takes the title bar's right button. The int extra "page" (default 0) picks the
 * page to open on.
 */
public class WalletActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager noScrollViewPage;

    /**
     * The tab titles, in page order; they must line up with the fragments array built in initView.
     */
    private String titles[] = new String[]{"钱包明细", "优惠券"};

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的钱包");
        tabLayout = findViewById(R.id.tabLayout);
        noScrollViewPage = findViewById(R.id.noScrollViewPage);
        Fragment fragments[] = new Fragment[]{new WalletMxFragment(this), new WalletYhqFragment(this)};
        noScrollViewPage.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // Page 0 is the detail and page 1 the coupons. The page is set before setupWithViewPager,
        // so the tab strip starts on the same page.
        noScrollViewPage.setCurrentItem(getIntent().getIntExtra("page", 0));
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public void initData() {

    }
}
