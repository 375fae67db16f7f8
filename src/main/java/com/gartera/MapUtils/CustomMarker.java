package com.gartera.MapUtils;

/**
 * A vehicle's marker data kept beside its map marker: an id, the last known position and bearing.
 * Screens look markers up by getCustomMarkerId.
 */
public class CustomMarker {

    private String customMarkerId;
    /**
     * Plain doubles with no range check. Set latitude and longitude together so the pair comes
     * from one fix.
     */
    private double customMarkerLatitude;
    private double customMarkerLongitude;
    /**
     * Degrees as given, not normalised. MarkerAnimation2.getBearing gives values from 0 up to 360.
     */
    private float bearing;

    public String getCustomMarkerId() {
        return customMarkerId;
    }

    public double getCustomMarkerLatitude() {
        return customMarkerLatitude;
    }

    public void setCustomMarkerLatitude(double customMarkerLatitude) {
        this.customMarkerLatitude = customMarkerLatitude;
    }

    public double getCustomMarkerLongitude() {
        return customMarkerLongitude;
    }

    public void setCustomMarkerLongitude(double customMarkerLongitude) {
        this.customMarkerLongitude = customMarkerLongitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
