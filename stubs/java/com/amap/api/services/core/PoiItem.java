// Stand-in for AMap's search SDK (see AMapRest): one place a search found, read from the place search's answer.
package com.amap.api.services.core;

import com.google.gson.JsonObject;

public class PoiItem {

    private final JsonObject place;

    /**
     * AMap's own constructor takes an id, a point, a title and a snippet.
     */
    public PoiItem(JsonObject place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }

    public String getTitle() {
        return AMapRest.text(place, "name");
    }

    public String getCityName() {
        return AMapRest.text(place, "city");
    }

    /** The place's name, as a list row shows it. */
    @Override
    public String toString() {
        return getTitle();
    }
}
