/*
 * Provides one-shot positioning on top of BaseActivity. initLocation sets up a repeating AMap
 * client with a 3000 ms interval and address lookup on. onLocationChanged stops the client at the
 * first result with error code 0, so failed attempts keep retrying until one succeeds. locating
 * marks a fix still pending: onPause always stops the client, and onResume restarts it only while
 * that flag is set. Subclasses override onLocatioFinish and call super so the App fields stay
 * current.
 */
package lium.buz.zzdbusiness.jingang.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import lium.buz.zzdbusiness.App;

/**
 * A screen that needs the current position: initLocation() starts the AMap location client, which
 * stops after the first successful fix and hands it to onLocatioFinish(). The fix is also kept in
 * App (myLatitude, myLongitude, place_address, areaName, cityName, provinceName, areaCode) for the other screens.
 */
public abstract class BaseLocationActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Both permissions are requested together in a single dialog.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    protected AMapLocationClient locationClient;
    /**
     * Set only when a request is actually made, so when both permissions are already granted a
     * later call checks again.
     */
    private boolean permissionsRequested;
    private boolean locating;

    /** Creates the client on first use and starts locating. */
    public void initLocation() {
        // One client per screen; repeated calls only reapply the options and restart it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this);
        }
        locationClient.setLocationOption(getDefaultOption());
        locationClient.startLocation();
        // Lets onResume restart the search if the screen is paused before the first fix arrives.
        locating = true;
    }

    /** Asks for the location permissions that are not granted yet, once per screen. */
    public void requestLocationPermissions() {
        if (permissionsRequested) {
            return;
        }
        for (String permission : LOCATION_PERMISSIONS) {
            // Stops at the first missing permission and asks for the whole array at once; request
            // code 2 comes back in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequested = true;
                ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 2);
                return;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // errCode 0 is a fix; on a failure the client tries again after the interval.
        if (location != null && location.getErrorCode() == 0) {
            // Stopping first means a subclass sees a single fix; with onceLocation false the
            // client would otherwise keep reporting every 3000 ms.
            locationClient.stopLocation();
            locating = false;
            onLocatioFinish(location);
        }
    }

    /** Called with each successful fix. */
    public void onLocatioFinish(AMapLocation location) {
        App.myLatitude = location.getLatitude();
        App.myLongitude = location.getLongitude();
        App.place_address = location.getAddress();
        App.areaName = location.getDistrict();
        App.cityName = location.getCity();
        App.provinceName = location.getProvince();
        App.areaCode = location.getAdCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only an unfinished search; after a fix locating is false and the client stays
        // stopped.
        if (locating && locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Releases the client and nulls it so the lifecycle checks skip it from then on; this
            // runs before super.onDestroy.
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        // Each attempt may wait up to 30000 ms on the network, and attempts repeat every 3000 ms
        // until a fix stops the client.
        option.setHttpTimeOut(30000);
        option.setInterval(3000);
        // Address lookup must stay on, since onLocatioFinish reads the address, district, city,
        // province and adcode from the result.
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setLocationCacheEnable(true);
        return option;
    }
}
