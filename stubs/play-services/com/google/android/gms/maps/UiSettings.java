// Stand-in for Google Play services in this project's build (stubs/): UiSettings.
package com.google.android.gms.maps;

/**
 * The map's on-screen controls. Nothing is drawn here, so there are no zoom buttons to show.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
