/*
 * Holds one summary row: a date, a total quantity, trip and vehicle counts, and two averages, all
 * as strings with plain accessors.
 */
package com.gartera.ModelData;

public class MonthModelData {

    private String date;
    private String total_qty;
    private String trips;
    /**
     * Both averages are set by the caller; no method divides total_qty by trips or vehicles, so
     * they stay stale if the totals change.
     */
    private String avg_qty;
    private String avg_trip;
    private String vehicles;

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public String getVehicles() {
        return vehicles;
    }

    public void setVehicles(String vehicles) {
        this.vehicles = vehicles;
    }

    public String getAvg_trip() {
        return avg_trip;
    }

    public void setAvg_trip(String avg_trip) {
        this.avg_trip = avg_trip;
    }

    public String getAvg_qty() {
        return avg_qty;
    }

    public void setAvg_qty(String avg_qty) {
        this.avg_qty = avg_qty;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
