// Stand-in for AMap's search SDK (see GeocodeSearch): the address of the place the reverse geocoding found.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.AMapRest;
import com.google.gson.JsonObject;

public class RegeocodeAddress {

    private final JsonObject place;

    RegeocodeAddress(JsonObject place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return AMapRest.text(place, "address");
    }

    public String getCity() {
        return AMapRest.text(place, "city");
    }
}
