package lium.buz.zzdbusiness.jingang.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.fragment.MainFragment;
import lium.buz.zzdbusiness.jingang.fragment.OrderFragment;
import lium.buz.zzdbusiness.jingang.view.NoScrollViewPager;

/**
 * The main screen: a drawer with the driver's header and shortcuts, and pages for the home
 * dashboard (MainFragment) and the orders (OrderFragment). Views are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    TabLayout tabLayout;
    NoScrollViewPager noScrollViewPage;
    FrameLayout flMainBottom;
    QMUIRadiusImageView qivHead;
    TextView tvName;
    TextView tvPhone;
    TextView tvAut;
    LinearLayout linWallet;
    LinearLayout linCoupon;
    TextView tvAudio;
    ImageView ivLeft;
    TextView tvMainGuide;
    LinearLayout linMain;
    LinearLayout linLife;
    TextView tvHxNum;
    ImageView ivRemind;
    ImageView ivRemind_slide;
    RelativeLayout right_bar;
    CommonTabLayout tl_switch_fragment;

    private final Fragment[] fragments = {new MainFragment(), new OrderFragment()};

    @Override
    public int setCotentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        hideAppBar();
        noScrollViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @Override
    public void initData() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMain0:
                noScrollViewPage.setCurrentItem(0);
                break;
            case R.id.tvMain1:
                noScrollViewPage.setCurrentItem(1);
                break;
        }
    }
}
