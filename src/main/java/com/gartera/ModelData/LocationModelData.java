/*
 * Plain bean holding three strings that are set and read unchanged. status has a setter but no
 * getter, so code outside the class can store it but cannot read it back.
 */
package com.gartera.ModelData;

/**
 * Holder for one loading location: id, name and status, all strings.
 */
public class LocationModelData {

    private String location_id;
    private String location_name;
    private String status;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
