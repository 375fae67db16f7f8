/*
 * Carries one driver-of-the-month row for display as plain strings; each getter returns exactly
 * what its setter stored.
 */
package com.gartera.ModelData;

/**
 * Holder for one driver-of-the-month row: name, trips, rank and image, all strings.
 */
public class DriverOfTheMonthModelData {

    private String driverName;
    /**
     * Trips and rank are strings, so ordering by them needs numeric parsing first; as text, "10"
     * sorts before "9".
     */
    private String trips;
    private String driverRank;
    /**
     * driverImage and image are separate fields; setting one leaves the other unchanged.
     */
    private String driverImage;
    private String image;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getDriverRank() {
        return driverRank;
    }

    public void setDriverRank(String driverRank) {
        this.driverRank = driverRank;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
