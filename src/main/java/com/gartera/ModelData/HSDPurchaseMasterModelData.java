/*
 * Records one diesel purchase entry with the same quantity, price, amount, odometer, average,
 * date, stock and tanker fields as HSDMasterModelData. It adds party_id and uses
 * diesel_purchase_id in place of diesel_issue_id. The two classes share no supertype, so a field
 * added to one does not appear in the other. Every value is a string with a plain accessor pair,
 * and nothing is computed here.
 */
package com.gartera.ModelData;

public class HSDPurchaseMasterModelData {
    private String diesel_purchase_id;
    private String party_id;
    private String vehicle_no;
    private String qty;
    private String price;
    /**
     * Stored as given; no method multiplies qty by price, so a caller changing either must also
     * update this value.
     */
    private String amount;
    private String previous_km;
    private String current_km;
    /**
     * Independent of previous_km and current_km; the class keeps no link between the three
     * readings.
     */
    private String avg_km;
    private String date;
    private String in_stock;
    private String tanker_no;

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getDiesel_purchase_id() {
        return diesel_purchase_id;
    }

    public void setDiesel_purchase_id(String diesel_purchase_id) {
        this.diesel_purchase_id = diesel_purchase_id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrevious_km() {
        return previous_km;
    }

    public void setPrevious_km(String previous_km) {
        this.previous_km = previous_km;
    }

    public String getCurrent_km() {
        return current_km;
    }

    public void setCurrent_km(String current_km) {
        this.current_km = current_km;
    }

    public String getAvg_km() {
        return avg_km;
    }

    public void setAvg_km(String avg_km) {
        this.avg_km = avg_km;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIn_stock() {
        return in_stock;
    }

    public void setIn_stock(String in_stock) {
        this.in_stock = in_stock;
    }

    public String getTanker_no() {
        return tanker_no;
    }

    public void setTanker_no(String tanker_no) {
        this.tanker_no = tanker_no;
    }
}
