/*
 * Lets the driver pick a place by typing. Each edit of etPoi runs searchPoi, which starts an
 * asynchronous AMap keyword search, and onPoiSearched fills PoiAdapter with the results. A tap on
 * a row hands that place back to the caller and closes the screen. The field query links the two
 * halves: searchPoi replaces it for every new keyword, and onPoiSearched accepts only a result
 * whose query equals it, so a slow answer for an older keyword cannot overwrite a newer list.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.adapter.PoiAdapter;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 选点: searches AMap places by the typed keyword (in App.cityName when known) and lists them; a
 * picked place returns result code 9 with the extras "lat", "lng", "address" and "cityName".
 */
public class PoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private EditText etPoi;
    private LRecyclerView rvPoi;
    private PoiAdapter mAdapter;
    /**
     * The last query sent; it is null until the first non-empty keyword, so any result that
     * arrives before then is ignored.
     */
    private PoiSearch.Query query;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_poi;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择位置");
        etPoi = (EditText) findViewById(R.id.etPoi);
        rvPoi = (LRecyclerView) findViewById(R.id.rvPoi);
        rvPoi.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        rvPoi.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            PoiItem item = mAdapter.getDataList().get(position);
            Intent intent = new Intent();
            // Latitude and longitude are sent as strings, not doubles, so the receiver must read
            // them with getStringExtra and parse them.
            intent.putExtra("lat", String.valueOf(item.getLatLonPoint().getLatitude()));
            intent.putExtra("lng", String.valueOf(item.getLatLonPoint().getLongitude()));
            intent.putExtra("address", item.getTitle());
            intent.putExtra("cityName", item.getCityName());
            // The caller's onActivityResult must test for result code 9 to get the chosen place.
            setResult(9, intent);
            finish();
        });
        etPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and sends no
                // request.
                searchPoi(s.toString().trim());
            }
        });
    }

    @Override
    public void initData() {
    }

    private void searchPoi(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Clearing the field leaves the last list on screen; nothing is searched and nothing
            // is reset.
            return;
        }
        // The empty second argument sets no place category, so only the keyword and the city
        // narrow the search.
        query = new PoiSearch.Query(keyword, "", App.cityName);
        // Only the first page of 20 is fetched, so matches past the twentieth are never shown.
        query.setPageSize(20);
        query.setPageNum(0);
        // A new PoiSearch is built for every keystroke, so several can be in flight at once; that
        // is why onPoiSearched compares queries.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // 1000 is success; an answer to an older keyword is dropped.
        if (code == 1000 && result != null && query != null && query.equals(result.getQuery())) {
            mAdapter.setDataList(result.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
