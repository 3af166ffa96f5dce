/*
 * Fragment for the orders tab. initData shows the one section that matches getType(). onClick maps
 * each section button to a title, an order type and a sub-type, and passes them as string extras
 * to OrderActivity; two buttons skip the list and open OrderPtActivity instead. The four
 * LinearLayout fields must be bound before initData runs, or setVisibility fails on null.
 */
package lium.buz.zzdbusiness.jingang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.activity.OrderActivity;
import lium.buz.zzdbusiness.jingang.activity.OrderPtActivity;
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

    /**
     * Shows the section of the driver's type, as the home dashboard shows its panels: 1 driver, 4 errand runner,
     * 3 supermarket, 5 meal shop.
     */
    @Override
    public void initData() {
        // getType is called once per line; a type other than 1, 3, 4 or 5 hides all four sections
        // and leaves the page empty.
        linDriver.setVisibility(getType() == 1 ? View.VISIBLE : View.GONE);
        linPt.setVisibility(getType() == 4 ? View.VISIBLE : View.GONE);
        linCs.setVisibility(getType() == 3 ? View.VISIBLE : View.GONE);
        linJc.setVisibility(getType() == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens OrderActivity on the order kind of the button: type is the order type (1 taxi, 2 driving, 3 carpool,
     * 4 errand, 5 shop), type1 the errand_type (1 pick-up and delivery, 2 buying) or shop_type (1 supermarket,
     * 2 meal). The shops' second button opens the errands they placed themselves (OrderPtActivity).
     */
    public void onClick(View view) {
        String title;
        String type;
        // Stays empty unless a case sets a sub-type, so buttons without one still send a non-null
        // type1 extra.
        String type1 = "";
        // Buttons in different sections share a case when they lead to the same list: tvOrderPt2
        // and tvOrderCs0 both open supermarket orders with type 5 and type1 1.
        switch (view.getId()) {
            case R.id.tvOrder0:
                title = "出租车订单";
                type = "1";
                break;
            case R.id.tvOrder1:
                title = "代个驾订单";
                type = "2";
                break;
            case R.id.tvOrder2:
                title = "拼个车订单";
                type = "3";
                break;
            case R.id.tvOrder3:
                title = "跑腿订单";
                type = "4";
                break;
            case R.id.tvOrderPt0:
                title = "代买订单";
                type = "4";
                type1 = "2";
                break;
            case R.id.tvOrderPt1:
                title = "取送订单";
                type = "4";
                type1 = "1";
                break;
            case R.id.tvOrderPt2:
            case R.id.tvOrderCs0:
                title = "超市订单";
                type = "5";
                type1 = "1";
                break;
            case R.id.tvOrderPt3:
            case R.id.tvOrderJc0:
                title = "叫餐订单";
                type = "5";
                type1 = "2";
                break;
            // These return early, so no OrderActivity starts, and OrderPtActivity is given no
            // extras.
            case R.id.tvOrderCs1:
            case R.id.tvOrderJc1:
                startActivity(new Intent(getActivity(), OrderPtActivity.class));
                return;
            // Any other id starts nothing.
            default:
                return;
        }
        // All three extras are strings; for example, tvOrderJc0 sends title 叫餐订单, type "5" and
        // type1 "2".
        startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("title", title).putExtra("type", type).putExtra("type1", type1));
    }
}
