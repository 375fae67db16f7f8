package com.gartera.MapUtils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a fraction of the way from a to b.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight blend of latitude and longitude.
     */
    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Example: a.latitude 10, b.latitude 20 and fraction 0.25 give 12.5. A fraction
            // outside 0..1 goes past the ends.
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            // Longitude is not wrapped, so a move from 179 to -179 passes through 0 instead of
            // across 180.
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
