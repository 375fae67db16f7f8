/*
 * Describes a tyre in stock or in use: number, brand, model, location, odometer, running distance,
 * two measurements, status and axle, all as strings with plain accessors. No method compares
 * measurements or derives running distance from the odometer; every value is stored exactly as the
 * caller passes it.
 */
package com.gartera.ModelData;

public class TyreMasterModelData {

    private String tyre_no;
    private String brand;
    private String model;
    private String location;
    private String oddometer;
    private String running_km;
    private String current_measurement;
    /**
     * Kept beside current_measurement, but no method compares the two or shifts the current value
     * into this one when a new reading is set.
     */
    private String previous_measurement;
    private String status;
    /**
     * Unlike the other fields, this one has no access modifier and can be assigned directly from
     * the same package.
     */
    String axle;

    public String getAxle() {
        return axle;
    }

    public void setAxle(String axle) {
        this.axle = axle;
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

}
