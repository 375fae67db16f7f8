/*
 * Holds an axle's identifier and its name as two plain strings, each read and written through its
 * own accessor pair.
 */
package com.gartera.ModelData;

public class AxleNameModelData {

    String axle_id, axle_name;

    public String getAxle_name() {
        return axle_name;
    }

    public void setAxle_name(String axle_name) {
        this.axle_name = axle_name;
    }

    public String getAxle_id() {
        return axle_id;
    }

    public void setAxle_id(String axle_id) {
        this.axle_id = axle_id;
    }

}
