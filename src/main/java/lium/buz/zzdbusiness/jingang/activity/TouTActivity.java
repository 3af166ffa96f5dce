/*
 * Shows two TouTFragment pages in a NoScrollViewPager linked to a TabLayout. initView sets the
 * title and then calls setFragment, which builds both fragments with getAid() and a page key of
 * "1" or "2". It wraps them in a SimpleFragmentPagerAdapter together with the titles array and
 * attaches the tabs. The activity registers itself as the pager's page-change listener, but all
 * three callbacks are empty.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.fragment.TouTFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

public class TouTActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;

    /**
     * Titles and fragments pair up by index, so a new page needs both a title here and a fragment
     * in setFragment.
     */
    private String[] titles = {"政务", "生活"};
    private TouTFragment touTFragment0, touTFragment1;
    /**
     * This is the page index the pager opens on. 0 selects the first fragment.
     */
    private int page = 0;
    private Fragment fragments[];

    private SimpleFragmentPagerAdapter sfpAdapter;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("头条");

        setFragment();
    }

    public void setFragment(){
        // Both fragments get the same getAid() value and differ only in the second argument, "1"
        // for the first tab and "2" for the second.
        touTFragment0 = new TouTFragment(getAid(),"1");
        touTFragment1 = new TouTFragment(getAid(),"2");
        fragments = new Fragment[]{touTFragment0, touTFragment1};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // The limit equals the page count (2), so neither fragment is destroyed when the user
        // switches tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // This runs after the adapter is set so that the tab layout can build its tabs from the
        // adapter the pager already holds.
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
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
