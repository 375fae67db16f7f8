package com.gartera.Activity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a fraction of the way from a to b.
 */
public interface LatLngInterpolator1 {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Along the great circle through a and b, at an even pace: set out from a on the heading that
     * leads to b, and go the fraction of the arc between them.
     */
    class Spherical implements LatLngInterpolator1 {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat1 = Math.toRadians(a.latitude);
            double lat2 = Math.toRadians(b.latitude);
            double dLng = Math.toRadians(b.longitude - a.longitude);
            // b seen from a: its east and north parts on the plane that touches the globe at a, and its part along a
            double east = Math.cos(lat2) * Math.sin(dLng);
            double north = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
            double along = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
            double heading = Math.atan2(east, north);
            double arc = fraction * Math.atan2(Math.hypot(east, north), along);

            double lat = Math.asin(Math.sin(lat1) * Math.cos(arc) + Math.cos(lat1) * Math.sin(arc) * Math.cos(heading));
            double lng = Math.atan2(Math.sin(heading) * Math.sin(arc) * Math.cos(lat1), Math.cos(arc) - Math.sin(lat1) * Math.sin(lat));
            return new LatLng(Math.toDegrees(lat), a.longitude + Math.toDegrees(lng));
        }
    }
}
