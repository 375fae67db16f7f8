/*
 * Holds one vehicle's record at the main gate: identity fields, a chain of time stamps from entry
 * to exit, and tare, gross and net weights. All values are strings set and read through plain
 * accessors. No method checks that the times run in order or that the weights agree. Two fields
 * are package-private and can also be reached directly from the same package.
 */
package com.gartera.ModelData;

public class MainGateModelData {

    private String vehicle_no;
    private String driver_name;
    private String challan_no;
    private String licence_no;
    /**
     * Entry, weighing, loading and exit times are separate strings; the class enforces no order
     * between them, so a loading_time_out earlier than loading_time_in is stored without
     * complaint.
     */
    private String entry_time;
    private String tare_weight;
    private String tare_weight_time;
    private String gross_weight_time;
    private String entry_on;
    private String loading_time_in;
    private String loading_time_out;
    /**
     * Net weight is kept alongside tare and gross rather than derived from them, so changing
     * tare_weight leaves net_wtTv unchanged.
     */
    private String gross_wtTv;
    private String net_wtTv;
    private String exit_time;
    /**
     * These two fields have no access modifier, so code in com.gartera.ModelData can read or
     * assign them without going through the accessors.
     */
    String uptime;
    String downtime;

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getDowntime() {
        return downtime;
    }

    public void setDowntime(String downtime) {
        this.downtime = downtime;
    }

    public String getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(String elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    /**
     * Declared after its accessors. Java resolves instance fields regardless of position, so
     * moving this line changes nothing, and elapsed_time is stored as given rather than computed
     * from uptime and downtime.
     */
    private String elapsed_time;


    public String getTare_weight_time() {
        return tare_weight_time;
    }

    public void setTare_weight_time(String tare_weight_time) {
        this.tare_weight_time = tare_weight_time;
    }

    public String getGross_weight_time() {
        return gross_weight_time;
    }

    public void setGross_weight_time(String gross_weight_time) {
        this.gross_weight_time = gross_weight_time;
    }


    public String getLoading_time_in() {
        return loading_time_in;
    }

    public void setLoading_time_in(String loading_time_in) {
        this.loading_time_in = loading_time_in;
    }

    public String getLoading_time_out() {
        return loading_time_out;
    }

    public void setLoading_time_out(String loading_time_out) {
        this.loading_time_out = loading_time_out;
    }

    public String getEntry_on() {
        return entry_on;
    }

    public void setEntry_on(String entry_on) {
        this.entry_on = entry_on;
    }

    public String getGross_wtTv() {
        return gross_wtTv;
    }

    public void setGross_wtTv(String gross_wtTv) {
        this.gross_wtTv = gross_wtTv;
    }

    public String getNet_wtTv() {
        return net_wtTv;
    }

    public void setNet_wtTv(String net_wtTv) {
        this.net_wtTv = net_wtTv;
    }

    public String getExit_time() {
        return exit_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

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

    public String getChallan_no() {
        return challan_no;
    }

    public void setChallan_no(String challan_no) {
        this.challan_no = challan_no;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

    public String getLicence_no() {
        return licence_no;
    }

    public void setLicence_no(String licence_no) {
        this.licence_no = licence_no;
    }

    public String getTare_weight() {
        return tare_weight;
    }

    public void setTare_weight(String tare_weight) {
        this.tare_weight = tare_weight;
    }

}
