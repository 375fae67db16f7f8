/*
 * Plain bean whose eight string fields each have a getter and setter that store or return the
 * value unchanged, with no parsing, defaults or validation, so a field that was never set reads
 * back as null.
 */
package com.gartera.ModelData;

/**
 * Holder for one vehicle's loading times today: trips, net weight and the time0..time4 values, all
 * strings.
 */
public class LoadingTimeModelData {

    private String vehicle_no;
    /**
     * trips and net_weight are kept as text, not numbers; any sum or comparison has to parse them
     * first and deal with null or non-numeric values.
     */
    private String trips;
    private String net_weight;
    /**
     * time0 to time4 are five separate fields rather than an array, so each time slot is set and
     * read through its own pair of accessors.
     */
    private String time0;
    private String time1;
    private String time2;
    private String time3;
    private String time4;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public void setNet_weight(String net_weight) {
        this.net_weight = net_weight;
    }

    public String getTime0() {
        return time0;
    }

    public void setTime0(String time0) {
        this.time0 = time0;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

}
