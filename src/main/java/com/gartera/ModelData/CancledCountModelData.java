/*
 * Read-only holder for one cancelled-challan row: each getter returns its string field as stored,
 * and any field never assigned reads as null.
 */
package com.gartera.ModelData;

/**
 * Holder for one cancelled challan: vehicle, driver, challan and route, all strings.
 */
public class CancledCountModelData {

    private String vehicle_no;
    private String driver_name;
    private String challan_no;
    private String loading_point;
    private String unloading_point;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getChallan_no() {
        return challan_no;
    }

    public String getLoading_point() {
        return loading_point;
    }

    public String getUnloading_point() {
        return unloading_point;
    }

}
