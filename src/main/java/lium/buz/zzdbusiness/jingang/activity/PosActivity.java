/*
 * Shows one location passed in by the caller. Once BaseMapActivity's map has loaded,
 * onMapLoadFinish reads the two string extras, parses them, adds a marker and moves the camera
 * there. If either extra is missing or is not a number, it shows a message and the map stays as it
 * is.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseMapActivity;

/**
 * 查看位置: shows the point given by the extras "lat" and "lng" (numbers as strings) with a marker.
 */
public class PosActivity extends BaseMapActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_pos;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("位置");
        mapView = (MapView) findViewById(R.id.mvPos);
    }

    @Override
    public void initData() {
    }

    /** Shows the given point; this screen does not locate the user. */
    @Override
    public void onMapLoadFinish() {
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            showMessage("暂无位置信息");
            return;
        }
        LatLng latLng;
        try {
            // Both values are trimmed before parsing, so " 31.2 " still parses; any other text
            // goes to the catch and shows the error message.
            latLng = new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            showMessage("位置信息有误");
            return;
        }
        // The marker is added before the camera moves, so it is already on the map when the view
        // arrives there.
        aMap.addMarker(new MarkerOptions().position(latLng));
        cameraLookAtPosion(latLng, 16);
    }
}
