// Stand-in for Google Play services in this project's build (stubs/): MarkerOptions.
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker makes a marker from. The snippet and anchor are not kept.
 */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
