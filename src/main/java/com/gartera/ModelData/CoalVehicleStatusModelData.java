/*
 * Carries one vehicle's status record as nine independent text fields, each read and written
 * through its own getter and setter. No field depends on another, and no method computes or checks
 * anything. A caller fills an empty instance field by field and reads back exactly what it stored,
 * including null for any field it never set.
 */
package com.gartera.ModelData;

public class CoalVehicleStatusModelData {
    private String driver_name;
    private String driver_mob;
    private String challanNoTv;
    private String balance_qty;
    private String vehicle_no;
    private String tp_no;
    private String po_no;
    /**
     * Weight and both quantity fields are strings, so any arithmetic on them needs parsing by the
     * caller, and that parsing fails on text that is not a number.
     */
    private String net_weight;
    private String qty;

    public String getChallanNoTv() { return challanNoTv; }

    public void setChallanNoTv(String challanNoTv) { this.challanNoTv = challanNoTv; }

    public String getDriver_name() { return driver_name; }

    public void setDriver_name(String driver_name) { this.driver_name = driver_name; }

    public String getDriver_mob() { return driver_mob; }

    public void setDriver_mob(String driver_mob) { this.driver_mob = driver_mob; }

    public String getBalance_qty() { return balance_qty; }

    public void setBalance_qty(String balance_qty) { this.balance_qty = balance_qty; }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getTp_no() {
        return tp_no;
    }

    public void setTp_no(String tp_no) {
        this.tp_no = tp_no;
    }

    public String getPo_no() {
        return po_no;
    }

    public void setPo_no(String po_no) {
        this.po_no = po_no;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public void setNet_weight(String net_weight) {
        this.net_weight = net_weight;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
