package com.gartera.MapUtils;

import com.gartera.Activity.LatLngInterpolator1;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Marker moves for the live VTS map, and the compass bearing between two points.
 */
public class MarkerAnimation2 {

    /**
     * The same move as MarkerAnimation1.animateMarkerToGB.
     */
    public static void animateMarkerToGB(Marker marker, LatLng finalPosition, LatLngInterpolator1 latLngInterpolator) {
        // No rotation is set here. Pair getBearing with setRotation for the heading.
        MarkerAnimation1.animateMarkerToGB(marker, finalPosition, latLngInterpolator);
    }

    /**
     * Initial compass bearing in degrees (0 = north, 90 = east, 0 up to 360) along the great
     * circle from begin to end; 0 when the points are the same.
     */
    public static float getBearing(LatLng begin, LatLng end) {
        double lat1 = Math.toRadians(begin.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLng = Math.toRadians(end.longitude - begin.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives -180..180. Adding 360 and then taking % 360 maps that to 0 up to 360, so -90
        // becomes 270 (west).
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
