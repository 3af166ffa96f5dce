/*
 * Shows orders in four tabs (in progress, awaiting payment, completed, cancelled), each an
 * OrderListFragment bound to its own server path. initView reads title, type and type1 from the
 * intent and then builds the pager. Every fragment gets the same type and type1, so the tabs
 * differ only by path. The page-change callbacks are registered but have empty bodies.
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
import lium.buz.zzdbusiness.jingang.fragment.OrderListFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

public class OrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;


    private SimpleFragmentPagerAdapter sfpAdapter;
    private OrderListFragment orderListFragment0;
    private OrderListFragment orderListFragment1;
    private OrderListFragment orderListFragment2;
    private OrderListFragment orderListFragment3;
    private Fragment fragments[];
    /**
     * Tab labels: index i names fragments[i], so the two arrays must keep the same order and
     * length.
     */
    private String titles[] = new String[]{"进行中", "待支付", "已完成", "已取消"};

    /**
     * Index of the tab shown first; 0 is the in-progress list.
     */
    private int page = 0;
    private String title;//标题
    private String type;
    private String type1;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        type1 = getIntent().getStringExtra("type1");
        setTvTitle(title);
        setFragment();
    }

    @Override
    public void initData() {

    }

    public void setFragment() {
        orderListFragment0 = new OrderListFragment("/order/get_express_order_list", type, type1);
        orderListFragment1 = new OrderListFragment("/order/get_tobepaid_order_list", type, type1);
        orderListFragment2 = new OrderListFragment("/order/get_finish_order_list", type, type1);
        orderListFragment3 = new OrderListFragment("/order/get_cancel_order_list", type, type1);
        fragments = new Fragment[]{orderListFragment0, orderListFragment1, orderListFragment2, orderListFragment3};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), OrderActivity.this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // An offscreen limit of titles.length (4) is more than the three neighbours any tab can
        // have, so all four fragments stay alive once created.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        /*tab点击水波纹颜色*/
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.green20)));
        // The tabs are built from the pager adapter's titles and follow the pager's page changes.
        tabLayout.setupWithViewPager(noScrollViewPage);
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
