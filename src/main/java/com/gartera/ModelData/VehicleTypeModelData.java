/*
 * Holds one record of text values identified by tyre_id and tyre_no, plus brand, model, location,
 * measurement, odometer, axle, status, store, date and vehicle_no fields. Each accessor stores or
 * returns a value without checks or conversion. The private fields are reachable only through
 * accessors. axle_name, vehicle_no, current_measurement1, previous_measurement1, c_oddometer and
 * p_oddometer have no access modifier and can also be set directly from within the package.
 */
package com.gartera.ModelData;

public class VehicleTypeModelData {


    private String tyre_id;
    private String tyre_no;
    private String brand;
    private String model;
    private String location;
    private String oddometer;
    /**
     * running_km is stored, not computed from c_oddometer and p_oddometer. Setting c_oddometer to
     * "5000" and p_oddometer to "4200" leaves running_km null until setRunning_km is called.
     */
    private String running_km;
    /**
     * current_measurement and current_measurement1 are distinct fields, as are
     * previous_measurement and previous_measurement1. Setting one leaves the other unchanged, so a
     * caller must know which pair it fills.
     */
    private String current_measurement;
    private String previous_measurement;
    /**
     * axle_name sits among private fields but has no modifier, so same-package code can bypass its
     * accessors.
     */
    String axle_name;
    private String status;
    private String date;

    public String getTyre_id() {
        return tyre_id;
    }

    public void setTyre_id(String tyre_id) {
        this.tyre_id = tyre_id;
    }

    public String getTyre_no() {
        return tyre_no;
    }

    public void setTyre_no(String tyre_no) {
        this.tyre_no = tyre_no;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOddometer() {
        return oddometer;
    }

    public void setOddometer(String oddometer) {
        this.oddometer = oddometer;
    }

    public String getRunning_km() {
        return running_km;
    }

    public void setRunning_km(String running_km) {
        this.running_km = running_km;
    }

    public String getCurrent_measurement() {
        return current_measurement;
    }

    public void setCurrent_measurement(String current_measurement) {
        this.current_measurement = current_measurement;
    }

    public String getPrevious_measurement() {
        return previous_measurement;
    }

    public void setPrevious_measurement(String previous_measurement) {
        this.previous_measurement = previous_measurement;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    private String store;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAxle_name() {
        return axle_name;
    }

    public void setAxle_name(String axle_name) {
        this.axle_name = axle_name;
    }

    String vehicle_no;
    String current_measurement1;
    String previous_measurement1;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }



    public String getCurrent_measurement1() {
        return current_measurement1;
    }

    public void setCurrent_measurement1(String current_measurement1) {
        this.current_measurement1 = current_measurement1;
    }

    public String getPrevious_measurement1() {
        return previous_measurement1;
    }

    public void setPrevious_measurement1(String previous_measurement1) {
        this.previous_measurement1 = previous_measurement1;
    }

    /**
     * c_oddometer and p_oddometer are independent of oddometer. None of the three is copied into
     * another by this class.
     */
    String c_oddometer;
    String p_oddometer;

    public String getC_oddometer() {
        return c_oddometer;
    }

    public void setC_oddometer(String c_oddometer) {
        this.c_oddometer = c_oddometer;
    }

    public String getP_oddometer() {
        return p_oddometer;
    }

    public void setP_oddometer(String p_oddometer) {
        this.p_oddometer = p_oddometer;
    }
}
