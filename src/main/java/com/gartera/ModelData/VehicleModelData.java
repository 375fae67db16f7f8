/*
 * Holds seven package-private String fields: vehicle, site, trips, avg, hsd, total_qty and income.
 * Each has a getter and setter that store and return the value unchanged. Numeric-looking values
 * such as avg or income stay text, so callers must convert them before arithmetic. Any field left
 * unset reads null, and classes in the same package may bypass the accessors.
 */
package com.gartera.ModelData;

public class VehicleModelData {
    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    String vehicle;
    String site;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getHsd() {
        return hsd;
    }

    public void setHsd(String hsd) {
        this.hsd = hsd;
    }

    String trips;
    String avg;
    String hsd;

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    String total_qty;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    String income;
}
