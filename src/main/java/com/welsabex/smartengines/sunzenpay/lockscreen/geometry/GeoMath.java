/*
 * Plane geometry helpers: the direction angle in degrees and the Euclidean distance between two
 * points.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen.geometry;

public class GeoMath {

    public static double angle(double y2, double x2)
    {
        // atan2 takes y first, so angle(1, 1) gives 45; results lie between -180 and 180.
        return Math.toDegrees(Math.atan2(y2, x2));
    }

    public static double distance(double x1, double y1, double x2, double y2)
    {
        double distance = Math.sqrt(Math.abs(x1 - x2)*Math.abs(x1 - x2) + Math.abs(y1 - y2)* Math.abs(y1 - y2));
        return distance;
    }
}
