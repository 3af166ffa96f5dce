// Stand-in for AMap's location SDK (see AMapLocationClient): a fix, its address read from the place the reverse
// geocoding found; error code 0 is a fix, any other a failure told by the error info.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.AMapRest;
import com.google.gson.JsonObject;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "";
    JsonObject place = new JsonObject();

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /** 1: satellite positioning, as the device's position is taken. */
    public int getLocationType() {
        return 1;
    }

    /**
     * Always 0 here, though getLocationType claims a satellite fix; AMap gives the number of
     * satellites the GPS fix used.
     */
    public int getSatellites() {
        return 0;
    }

    public String getCountry() {
        return AMapRest.text(place, "country");
    }

    public String getProvince() {
        return AMapRest.text(place, "province");
    }

    public String getCity() {
        return AMapRest.text(place, "city");
    }

    public String getCityCode() {
        return AMapRest.text(place, "citycode");
    }

    public String getDistrict() {
        return AMapRest.text(place, "district");
    }

    public String getAdCode() {
        return AMapRest.text(place, "adcode");
    }

    public String getAddress() {
        return AMapRest.text(place, "address");
    }

    public String getPoiName() {
        return AMapRest.text(place, "name");
    }
}
