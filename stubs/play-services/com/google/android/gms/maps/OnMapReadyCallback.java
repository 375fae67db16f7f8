// Stand-in for Google Play services in this project's build (stubs/): OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Receives the map that SupportMapFragment.getMapAsync hands out.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
