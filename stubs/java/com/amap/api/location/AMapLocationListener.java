// Stand-in for AMap's location SDK (see AMapLocationClient): receives the fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
