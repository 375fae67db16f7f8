// Stand-in for Google Play services in this project's build (stubs/): CameraPosition.
package com.google.android.gms.maps.model;

/**
 * Where the map's camera looks: target, zoom and tilt.
 */
public final class CameraPosition {

    /**
     * Unlike the Play services CameraPosition, this stub has no bearing field; only target, zoom
     * and tilt are kept.
     */
    public final LatLng target;
    public final float zoom;
    public final float tilt;

    private CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
