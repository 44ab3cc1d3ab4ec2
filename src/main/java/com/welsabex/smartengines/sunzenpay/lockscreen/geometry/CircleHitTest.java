/*
 * Point-in-circle test based on the Euclidean distance from the center.
 */
package com.welsabex.smartengines.sunzenpay.lockscreen.geometry;

public class CircleHitTest {

    public static boolean isInsideCircle(float x, float y,
                                         float radius, float centerX, float centerY)
    {
        double distance = Math.sqrt((x - centerX)*(x - centerX)
                + (y - centerY)*(y - centerY));
        // The comparison is strict: with center (0,0) and radius 5, the point (3,4) is at distance
        // 5 and returns false.
        if(distance < radius) return true;
        return false;
    }
}
