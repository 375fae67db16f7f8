// Stand-in for Google Play services in this project's build (stubs/): BitmapDescriptor.
package com.google.android.gms.maps.model;

/**
 * A marker image: a drawable resource, a bitmap, or (neither) the default marker. Tests read
 * which resource with getResourceId.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The drawable resource id, or 0 when the image is a bitmap or the default marker.
     */
    public int getResourceId() {
        return resourceId;
    }
}
