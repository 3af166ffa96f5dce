/*
 * Shows a titled screen with a back button and five rows. Tapping a row opens WebActivity with a
 * title plus "table" and "id" extras chosen for that row.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

public class UserGuideActivity extends BaseActivity {
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("操作指南");
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_guide;
    }

    @OnClick({R.id.linGuide0, R.id.linGuide1, R.id.linGuide2, R.id.linGuide3, R.id.linGuide4})
    public void onClick(View view) {
        // Each row id picks its own title and id value, while table stays 9 for every row. For
        // example, linGuide2 starts WebActivity with table 9 and id 4. A view id outside the five
        // cases does nothing.
        switch (view.getId()) {
            case R.id.linGuide0:
                setIntent("我是司机", 9, 1);
                break;
            case R.id.linGuide1:
                setIntent("我是超市", 9, 5);
                break;
            case R.id.linGuide2:
                setIntent("我是跑腿", 9, 4);
                break;
            case R.id.linGuide3:
                setIntent("我是叫餐", 9, 6);
                break;
            case R.id.linGuide4:
                setIntent("我是生活", 9, 7);
                break;
        }
    }

    /**
     * Puts the three values into the Intent under the keys "title", "table" and "id", with the two
     * numbers stored as ints.
     */
    private void setIntent(String title, int table, int id) {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", title)
                .putExtra("table", table)
                .putExtra("id", id));
    }
}
