/*
 * Hosts a CourseMainFragment_Search instance: sets a back button and title, then adds the fragment
 * into content_layout during initView; initData does nothing.
 */
package lium.buz.zzdbusiness.jingang;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class CourseSearchActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_course_search;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("课程学习");

        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout,
                        CourseMainFragment_Search.newInstance())
                .commit();
    }

    @Override
    public void initData() {

    }
}
