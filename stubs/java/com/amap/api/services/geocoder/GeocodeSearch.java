// Stand-in for AMap's search SDK (see AMapRest): reverse geocoding on the amap.rest host; the answer reaches the
// listener on the main thread (code 1000 when found, 1804 when the host gave no answer).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapRest;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks up the address at the query's point; the listener is the one set when the answer comes. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        AMapRest.get("/v3/geocode/regeo?location=" + query.point.getLongitude() + "," + query.point.getLatitude(), answer -> {
            if (listener != null) {
                listener.onRegeocodeSearched(answer == null ? null
                        : new RegeocodeResult(new RegeocodeAddress(answer.getAsJsonObject("regeocode"))), answer == null ? 1804 : 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
