/*
 * Add-or-edit goods screen: the int "tag" extra picks the title, and the title bar gets a back
 * button and a 保存 label on its right text.
 */
package lium.buz.zzdbusiness.jingang.activity;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 添加/编辑商品
 */
public class GoodsAddActivity extends BaseActivity {

    private int tag;//1添加，其他编辑

    @Override
    public void initView() {
        setIvBack();
        // A missing extra yields 1, so add mode is the default.
        tag = getIntent().getIntExtra("tag", 1);
        if(tag == 1){
            setTvTitle("添加商品");
        }else{
            setTvTitle("编辑商品");
        }

        getTvRight().setText("保存");
        getTvRight().setOnClickListener(v -> {

        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_goods_add;
    }
}
