/*
 * Holds one report row for a challan: identifiers, vehicle number, gross and tare weights, four
 * time stamps and a status, all as strings. Each field has its own accessor pair, and no method
 * validates or derives anything. Net weight has no field here, so a caller that shows it must
 * compute it from gross_weight and tare_weight after parsing both.
 */
package com.gartera.ModelData;

public class ReportsMasterModelData {

    private String challan_id;
    /**
     * Two declarations share this line; gatepass_no is an ordinary private field like the rest,
     * with its accessors placed just above getChallan_id.
     */
    private String challan_no; private String gatepass_no;
    private String vehicle_no;
    private String gross_weight;
    private String tare_weight;
    private String entry_time;
    private String tare_weight_time;
    private String gross_weight_time;
    private String exit_time;
    /**
     * Free text with no fixed set of values enforced here; callers decide what strings mean.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These one-line accessors behave exactly like the multi-line ones elsewhere in the class.
     */
    public String getGatepass_no() { return gatepass_no; }

    public void setGatepass_no(String gatepass_no) { this.gatepass_no = gatepass_no; }
    public String getChallan_id() {
        return challan_id;
    }

    public void setChallan_id(String challan_id) {
        this.challan_id = challan_id;
    }

    public String getChallan_no() {
        return challan_no;
    }

    public void setChallan_no(String challan_no) {
        this.challan_no = challan_no;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getGross_weight() {
        return gross_weight;
    }

    public void setGross_weight(String gross_weight) {
        this.gross_weight = gross_weight;
    }

    public String getTare_weight() {
        return tare_weight;
    }

    public void setTare_weight(String tare_weight) {
        this.tare_weight = tare_weight;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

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

    public String getExit_time() {
        return exit_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

}
