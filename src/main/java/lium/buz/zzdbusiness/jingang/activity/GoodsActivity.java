/*
 * initView sets up the list, whose rows come from GoodsAdapter, and both ways into
 * GoodsAddActivity. The tag extra alone tells that screen whether to add (1) or edit (2). initData
 * does nothing.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.GoodsAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 商品管理: the shop's goods list (GoodsAdapter); "添加" opens GoodsAddActivity to add (tag 1), a row
 * opens it to edit (tag 2).
 */
public class GoodsActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("商品管理");
        getTvRight().setText("添加");
        getTvRight().setOnClickListener(v -> startActivity(new Intent(this, GoodsAddActivity.class).putExtra("tag", 1)));
        LRecyclerView lRecyclerView = findViewById(R.id.lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull to refresh is turned off, so the list shows only what the adapter holds.
        lRecyclerView.setPullRefreshEnabled(false);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(new GoodsAdapter(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Every row opens the same edit screen; the clicked position is not passed on.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(this, GoodsAddActivity.class).putExtra("tag", 2)));
    }

    @Override
    public void initData() {

    }
}
