/*
 * Holds ten private String fields, each reached only through its own getter and setter. These
 * store and return the value unchanged, with no checks. No field is computed from another, so the
 * object only carries whatever values the caller sets, and unset fields read null.
 */
package com.gartera.ModelData;

public class VehiclePerformanceModelData {
    public String getAvg_qty() {
        return avg_qty;
    }

    public void setAvg_qty(String avg_qty) {
        this.avg_qty = avg_qty;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     * avg_qty is a separate field from qty and trips. Setting qty or trips leaves avg_qty
     * unchanged, so any average must be derived and set by the caller.
     */
    private String avg_qty;
    private String vehicle_no;
    private String driver_name;
    private String trips;
    private String qty;
    /**
     * fuel_consumption, fuel_avg, expense and net_earning are text, and no relation among them is
     * computed here. Setting expense to "500" does not change net_earning. A caller deriving one
     * from another must parse both strings first.
     */
    private String fuel_consumption;
    private String fuel_avg;
    private String expense;
    private String net_earning;
    private String driver_id;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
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

    public String getFuel_consumption() {
        return fuel_consumption;
    }

    public void setFuel_consumption(String fuel_consumption) {
        this.fuel_consumption = fuel_consumption;
    }

    public String getFuel_avg() {
        return fuel_avg;
    }

    public void setFuel_avg(String fuel_avg) {
        this.fuel_avg = fuel_avg;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getNet_earning() {
        return net_earning;
    }

    public void setNet_earning(String net_earning) {
        this.net_earning = net_earning;
    }
}
