/*
 * initView builds one list fragment per order state, each with its own endpoint and the driver's
 * type as a string, and hands them with titles to the pager; the TabLayout then mirrors the
 * pager's pages as tabs. The pager keeps all four pages alive, so switching tabs does not recreate
 * them.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.SimpleFragmentPagerAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.fragment.OrderTotalListFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

/**
 * 全部订单: the driver's orders of his own type, one OrderTotalListFragment tab per order state.
 */
public class OrderTotalActivity extends BaseActivity {

    private String titles[] = new String[]{"进行中", "待支付", "已完成", "已取消"};

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("全部订单");
        // The type number is passed as text, so a type of 1 becomes "1" for every tab.
        String type = String.valueOf(getType());
        // The tab order must match the order of titles.
        Fragment fragments[] = new Fragment[]{
                new OrderTotalListFragment("/order/get_express_order_list", type),
                new OrderTotalListFragment("/order/get_tobepaid_order_list", type),
                new OrderTotalListFragment("/order/get_finish_order_list", type),
                new OrderTotalListFragment("/order/get_cancel_order_list", type)};
        NoScrollViewPager noScrollViewPage = findViewById(R.id.noScrollViewPage);
        noScrollViewPage.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // A limit of 4 keeps every tab loaded. A limit of 3 would already keep all four pages,
        // because the pager keeps that many pages on each side of the current one.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public void initData() {

    }
}
