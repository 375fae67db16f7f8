package com.gartera.Activity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a fraction of the way from a to b.
 */
public interface LatLngInterpolator1 {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Along the great circle through a and b, at an even pace.
     */
    class Spherical implements LatLngInterpolator1 {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double fromLat = Math.toRadians(a.latitude);
            double fromLng = Math.toRadians(a.longitude);
            double toLat = Math.toRadians(b.latitude);
            double toLng = Math.toRadians(b.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // Angle between the two points, by the haversine formula.
            double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((fromLat - toLat) / 2), 2)
                    + cosFromLat * cosToLat * Math.pow(Math.sin((fromLng - toLng) / 2), 2)));
            double sinAngle = Math.sin(angle);
            if (sinAngle < 1E-6) {
                return a;
            }
            double wa = Math.sin((1 - fraction) * angle) / sinAngle;
            double wb = Math.sin(fraction * angle) / sinAngle;

            double x = wa * cosFromLat * Math.cos(fromLng) + wb * cosToLat * Math.cos(toLng);
            double y = wa * cosFromLat * Math.sin(fromLng) + wb * cosToLat * Math.sin(toLng);
            double z = wa * Math.sin(fromLat) + wb * Math.sin(toLat);

            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }
    }
}
