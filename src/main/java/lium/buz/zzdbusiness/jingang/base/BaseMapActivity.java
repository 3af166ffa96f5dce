/*
 * Ties an AMap MapView to the activity lifecycle and chains map loading into locating. onCreate
 * wires the map only if mapView is set by the time super.onCreate returns. The map's loaded
 * callback calls onMapLoadFinish, which starts the one-shot location from BaseLocationActivity,
 * and each fix then updates address. Every lifecycle hook skips the map when mapView is null.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

/**
 * A screen with an AMap map: the subclass puts its MapView in mapView during initView(); this
 * class then runs the map's lifecycle, sets aMap, and calls onMapLoadFinish() once the map has
 * loaded, which starts locating. address holds the address of the last fix (empty before one).
 */
public abstract class BaseMapActivity extends BaseLocationActivity {

    protected AMap aMap;
    protected MapView mapView;
    protected String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If mapView is still null here, aMap stays null, onMapLoadFinish never fires and no
        // location is started unless the subclass calls startLocation itself.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            // Locating starts only from this callback, so it begins after the map has loaded.
            aMap.setOnMapLoadedListener(this::onMapLoadFinish);
        }
    }

    /** Called when the map has loaded; starts locating. */
    public void onMapLoadFinish() {
        startLocation();
    }

    public void startLocation() {
        initLocation();
    }

    @Override
    public void onLocatioFinish(AMapLocation location) {
        super.onLocatioFinish(location);
        address = location.getAddress();
    }

    /** Moves the map to position at the given zoom level. */
    public void cameraLookAtPosion(LatLng position, int zoom) {
        if (aMap != null) {
            // Does nothing until aMap exists; moveCamera jumps to the position without animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            // Destroys the map before super.onDestroy, which then releases the location client.
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
