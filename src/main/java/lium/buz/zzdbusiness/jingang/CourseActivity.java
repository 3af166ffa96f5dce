/*
 * Hosts two tab fragments in one content container and swaps them by hiding one and then showing
 * or adding the other. initView reuses fragments that the fragment manager restored under the tags
 * "main" and "mine", creates any that are missing, and then opens the "main" tab. Each tab click
 * recolours both tab icons and labels, sets the title and calls switchContent. switchContent
 * records the visible tab in fragment_current.
 */
package lium.buz.zzdbusiness.jingang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class CourseActivity extends BaseActivity {
    @BindView(R.id.main_image_view)
    ImageView ivMain;
    @BindView(R.id.main_text_view)
    TextView tvMain;
    @BindView(R.id.mine_image_view)
    ImageView ivMine;
    @BindView(R.id.mine_text_view)
    TextView tvMine;

    /**
     * Holds the tab last passed to switchContent. It is null until the first switch, so the first
     * call from initView always commits.
     */
    Fragment fragment_current;
    Fragment fragment_main;
    Fragment fragment_mine;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_course;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("课程学习");
        // The tabs that the system restored are taken up again rather than added a second time.
        fragment_main = getSupportFragmentManager().findFragmentByTag("main");
        if (fragment_main == null) fragment_main = new CourseMainFragment();
        fragment_mine = getSupportFragmentManager().findFragmentByTag("mine");
        if (fragment_mine == null) fragment_mine = new CourseMineFragment();
        // The hide step is skipped while the mine tab is not added yet, as on first open.
        switchContent(fragment_mine, fragment_main);
    }

    @Override
    public void initData() {

    }

    /**
     * Both tab containers are wired to this method by the generated view binding.
     */
    @OnClick({R.id.main_layout_view, R.id.mine_layout_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_layout_view:
                ivMain.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_kcxx1));
                tvMain.setTextColor(getResources().getColor(R.color.color_green_text));
                ivMine.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_wdxx2));
                tvMine.setTextColor(getResources().getColor(R.color.color_c0));
                setTvTitle("课程学习");
                switchContent(fragment_mine, fragment_main);
                break;
            case R.id.mine_layout_view:
                ivMain.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_kcxx2));
                tvMain.setTextColor(getResources().getColor(R.color.color_c0));
                ivMine.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_wdxx1));
                tvMine.setTextColor(getResources().getColor(R.color.color_green_text));
                setTvTitle("我的学习");
                switchContent(fragment_main, fragment_mine);
                break;
        }
    }

    private void switchContent(Fragment from, Fragment to) {
        // A click on the tab that is already shown commits nothing, so repeated taps don't queue
        // extra transactions.
        if (fragment_current != to) {
            fragment_current = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (from != null && from.isAdded())
                transaction.hide(from);
            if (!to.isAdded()) {
                // These tags must match the ones initView looks up; otherwise a restored tab would
                // not be found and would be added again over itself.
                transaction.add(R.id.content_layout, to, to == fragment_main ? "main" : "mine");
            } else {
                transaction.show(to);
            }
            transaction.commit();
            hideKeyboard();
        }
    }
}
