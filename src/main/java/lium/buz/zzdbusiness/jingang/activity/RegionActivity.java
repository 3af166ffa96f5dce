/*
 * Lets the user pick a province, city or district for the caller. initView sets the title from the
 * "type" extra and wires a tap to return the chosen row. initData posts the type and the parent
 * id. On success it tags each region with firstLetter of its name, sorts the list by that tag with
 * PinyinComparator, and gives it to RegionAdapter. The adapter's list is the one that tap
 * positions index.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.RegionResultBean;
import lium.buz.zzdbusiness.jingang.adapter.RegionAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.utils.PinyinComparator;

/**
 * 地区选择: lists the provinces ("type" p), the cities of a province or the districts of a city
 * ("type" c or a, "id" the parent id) from /site/getRegion, grouped by the first letter of their
 * pinyin. A pick returns result code 1 with the extras "id" and "name".
 */
public class RegionActivity extends BaseActivity {

    private RegionAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        String type = getIntent().getStringExtra("type");
        // Any type other than p or c, including a missing one, gets the district title.
        if (TextUtils.equals(type, "p")) {
            setTvTitle("选择省");
        } else if (TextUtils.equals(type, "c")) {
            setTvTitle("选择市");
        } else {
            setTvTitle("选择县区");
        }
        LRecyclerView lRecyclerView = (LRecyclerView) findViewById(R.id.lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mAdapter = new RegionAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            RegionResultBean bean = mAdapter.getDataList().get(position);
            // String.valueOf turns the id into text, so callers must read it with getStringExtra.
            setResult(1, new Intent().putExtra("id", String.valueOf(bean.getId())).putExtra("name", bean.getName()));
            finish();
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", getIntent().getStringExtra("type"));
        // id names the parent region whose children are listed.
        params.put("id", getIntent().getStringExtra("id"));
        postData("/site/getRegion", params, new DialogCallback<ResponseBean<List<RegionResultBean>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<List<RegionResultBean>>> response) {
                if (response.body().code == 100) {
                    List<RegionResultBean> list = response.body().data;
                    for (RegionResultBean bean : list) {
                        // Every bean gets its sort key before the sort, so PinyinComparator always
                        // reads a value that has been set.
                        bean.setPinyin(firstLetter(bean.getName()));
                    }
                    // The server's list is sorted in place, and that same list object becomes the
                    // adapter's data.
                    Collections.sort(list, new PinyinComparator());
                    mAdapter.setDataList(list);
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    /** The upper-case first letter of the name's pinyin, e.g. "北京" gives "B"; "#" if it is no letter. */
    private static String firstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character is converted. For a character that is not Chinese, toPinyin
        // returns the character itself, so "1号" gives '1', which fails the range test below.
        char letter = Pinyin.toPinyin(name.charAt(0)).toUpperCase().charAt(0);
        // The letter is upper-cased first, so only A to Z pass; digits and symbols all fall into
        // the "#" group.
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
