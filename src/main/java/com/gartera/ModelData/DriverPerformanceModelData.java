/*
 * Carries one driver performance row between a server reply and a list. All seven fields are
 * strings, stored and returned without conversion.
 */
package com.gartera.ModelData;

/**
 * Holder for one driver performance row: attendance, trips and quantity, all strings.
 */
public class DriverPerformanceModelData {

    /**
     * driver_id has a setter but no getter, so it is written here but not read back through this
     * class.
     */
    private String driver_id;
    /**
     * present is kept as the server's string rather than a boolean, so callers compare text.
     */
    private String present;
    private String driver_name;
    private String trips;
    private String qty;
    /**
     * The date stays as server text; nothing here parses or formats it.
     */
    private String date;
    private String vehicle_no;

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

}
