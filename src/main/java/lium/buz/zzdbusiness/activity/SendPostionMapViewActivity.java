/*
 * Picks a position to send: either the device location or a tapped map point. The position is
 * drawn as one marker and kept in lat, lon and the inherited address field. A tapped point gets
 * its address from an asynchronous reverse-geocode lookup. sendPostion returns the three values
 * only once both a latitude and an address are known. The tap listener is registered in the same
 * step that creates geocodeSearch, so onMapClick always finds geocodeSearch set.
 */
package lium.buz.zzdbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseMapActivity;

/**
 * 发送位置: shows the current position on the map, a tap on the map picks another point (its
 * address is looked up), and "发送" returns RESULT_OK with the extras "lat", "lon" and "address".
 */
public class SendPostionMapViewActivity extends BaseMapActivity implements AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextView tvAddress;
    private Marker marker;
    private GeocodeSearch geocodeSearch;
    private String lat;
    private String lon;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_send_postion_map_view;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("位置");
        setIvRight("发送");
        getTvRight().setOnClickListener(v -> sendPostion());
        mapView = (MapView) findViewById(R.id.mvSendPostion);
        tvAddress = (TextView) findViewById(R.id.tvSendPostionAddress);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        aMap.setOnMapClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onLocatioFinish(AMapLocation location) {
        super.onLocatioFinish(location);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each fix moves the marker here and replaces any tapped point along with its address; if
        // the fix's address is empty, Send keeps refusing until a tapped point's address arrives.
        showPostion(latLng, location.getAddress());
        cameraLookAtPosion(latLng, 16);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The address of the tapped point is unknown until the reverse geocoding answers.
        showPostion(latLng, "");
        // 200 is the search radius around the point; the answer comes later in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // 1000 is success.
        if (code == 1000 && result != null && result.getRegeocodeAddress() != null) {
            // On failure, address stays the empty text that the tap set, so Send keeps asking the
            // user to wait.
            address = result.getRegeocodeAddress().getFormatAddress();
            tvAddress.setText(address);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
    }

    private void showPostion(LatLng latLng, String name) {
        // Stored as text, e.g. 39.9087 becomes "39.9087"; lon is always set together with lat, so
        // checking lat alone covers both.
        lat = String.valueOf(latLng.latitude);
        lon = String.valueOf(latLng.longitude);
        address = name;
        tvAddress.setText(name);
        // There is one marker at most: it is added for the first position and moved after that.
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            marker.setPosition(latLng);
        }
    }

    private void sendPostion() {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(address)) {
            showMessage("正在获取位置，请稍候");
            return;
        }
        // The caller gets lat and lon as strings and must parse them.
        setResult(RESULT_OK, new Intent().putExtra("lat", lat).putExtra("lon", lon).putExtra("address", address));
        finish();
    }
}
