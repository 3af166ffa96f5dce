// Stand-in for AMap's search SDK (see AMapRest): a keyword search for places on the amap.rest host; the answer reaches
// the listener on the main thread (code 1000 when found, 1804 when the host gave no answer).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapRest;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        AMapRest.get("/v3/place/text?keywords=" + URLEncoder.encode(query.keyword, StandardCharsets.UTF_8)
                + "&page=" + (query.pageNum + 1) + "&pagesize=" + query.pageSize, answer -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            if (answer != null) {
                for (JsonElement place : answer.getAsJsonArray("pois")) {
                    pois.add(new PoiItem(place.getAsJsonObject()));
                }
            }
            if (listener != null) {
                listener.onPoiSearched(answer == null ? null : new PoiResult(query, pois), answer == null ? 1804 : 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** A keyword search; pages count from 0. The category and city are not searched by. */
    public static class Query {
        final String keyword;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
