// Stand-in for Google Play services in this project's build (stubs/): CameraUpdate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move made by CameraUpdateFactory: either a whole camera position, or a new target
 * with an optional new zoom (NaN keeps the current zoom).
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition.Builder()
                .target(target)
                .zoom(Float.isNaN(zoom) ? current.zoom : zoom)
                .tilt(current.tilt)
                .build();
    }
}
