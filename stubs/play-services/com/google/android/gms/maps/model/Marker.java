// Stand-in for Google Play services in this project's build (stubs/): Marker.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a GoogleMap. It keeps what it was given; remove() takes it off its map.
 * getIcon and isVisible are there for tests to read.
 */
public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float rotation;
    private boolean visible = true;

    /**
     * Made by GoogleMap.addMarker; map is the map's own marker list.
     */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public LatLng getPosition() {
        return position;
    }

    // Nothing is drawn here, so the anchor changes nothing.
    public void setAnchor(float u, float v) {
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Nothing in this build makes a marker flat.
     */
    public boolean isFlat() {
        return false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        map.remove(this);
    }
}
