// Stand-in for AMap's location SDK, whose fixes need a device and AMap's servers: the position is the setting
// "device.location" ("lat,lng"), and a fix's address is the reverse geocoding of the amap.rest host (see AMapRest).
// Fixes reach the listener on the main thread; a client not set to one fix locates again each interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapRest;

public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            locate();
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        AMapLocation fix = new AMapLocation("gps");
        String position = System.getProperty("device.location");
        if (position == null) {
            fix.errorCode = 13;
            fix.errorInfo = "no position: the setting device.location is not set";
            deliver(fix);
            return;
        }
        fix.setLatitude(Double.parseDouble(position.split(",")[0].trim()));
        fix.setLongitude(Double.parseDouble(position.split(",")[1].trim()));
        if (!option.isNeedAddress()) {
            deliver(fix);
            return;
        }
        // Only the address setting shapes this request: the option's httpTimeOut and GeoLanguage
        // play no part, while AMap applies the timeout to its requests and gives the address in
        // the chosen language.
        AMapRest.get("/v3/geocode/regeo?location=" + fix.getLongitude() + "," + fix.getLatitude(), answer -> {
            if (answer == null) {
                fix.errorCode = 4;
                fix.errorInfo = "the address could not be had";
            } else {
                fix.place = answer.getAsJsonObject("regeocode");
            }
            deliver(fix);
        });
    }

    /** Hands the fix on unless the client was stopped meanwhile, and locates again after the interval. */
    private void deliver(AMapLocation fix) {
        if (!started) {
            return;
        }
        started = !option.isOnceLocation();
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
        if (started) {
            main.postDelayed(this::locate, option.getInterval());
        }
    }
}
