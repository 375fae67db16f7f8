// Stand-in for Google Play services in this project's build (stubs/): BitmapDescriptor.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: a drawable resource, a bitmap, or (neither) the default marker. Tests read
 * which one with getResourceId and getBitmap.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The drawable resource id, or 0 when the image is a bitmap or the default marker.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * The bitmap, or null when the image is a resource or the default marker.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
