/*
 * Holds one static converter that works in polar form: it nudges the radius and angle of the
 * point, then turns them back into x and y and shifts them.
 */
package lium.buz.zzdbusiness.utils;

public class GPSConverterUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Converts a GCJ-02 point (AMap, Tencent) to BD-09, the coordinates Baidu Map expects.
     */
    public static GPS gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        // The GPS constructor takes latitude first, so the sine term plus 0.006 becomes the new
        // lat and the cosine term plus 0.0065 becomes the new lon.
        return new GPS(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
