/*
 * Describes a tyre being fitted: its number, brand, model, odometer, axle description, vehicle,
 * running distance, current measurement and status, all as strings. Each field has a plain
 * accessor pair with no checks. Unlike TyreMasterModelData, it has no previous_measurement or
 * location field and uses axle_description and vehicle_no instead, so values copied between the
 * two classes need mapping by hand.
 */
package com.gartera.ModelData;

public class TyreAddModelData {

    private String tyre_no;
    private String brand;
    private String model;
    private String oddometer;
    private String axle_description;
    private String vehicle_no;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getAxle_description() {
        return axle_description;
    }

    public void setAxle_description(String axle_description) {
        this.axle_description = axle_description;
    }

    /**
     * Declared midway through the class; field position has no effect on behaviour, and these
     * three are private like those above.
     */
    private String running_km;
    private String current_measurement;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
