/*
 * Discovery menu screen with four entries. Three of them open another activity, and the fourth
 * shows a dialog from IAlertDialog and stays on this screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.utils.IAlertDialog;

/**
 * 发现Activity
 */
public class FindActivity extends BaseActivity {

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发现");
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.fm_find;
    }

    @OnClick({R.id.tvFind0, R.id.tvFind1, R.id.tvFind2, R.id.tvFind3})
    public void onClick(View view) {
        // The intent stays null for tvFind3, so the check below starts nothing in that case.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvFind0:
                intent = new Intent(this, TouTActivity.class);
                break;
            case R.id.tvFind1:
                intent = new Intent(this, JingDActivity.class);
                break;
            case R.id.tvFind2:
                intent = new Intent(this, XianQActivity.class);
                break;
            case R.id.tvFind3:
                // Shows the dialog instead of creating an intent, with this activity passed as
                // both arguments.
                IAlertDialog.showDialogDeveloping(this,this);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
