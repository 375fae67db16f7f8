/*
 * Records one diesel issue entry: vehicle, tanker, quantity, price, amount, odometer readings,
 * average, date and stock, all as strings. Every field is read and written only through its own
 * accessor pair, and no method derives one value from another. A caller that needs the amount or
 * the average must compute it and set it explicitly.
 */
package com.gartera.ModelData;

public class HSDMasterModelData {

    private String vehicle_no;
    private String diesel_issue_id;
    private String qty;
    private String price;
    /**
     * Kept separately from qty and price; it is not recalculated when either of those changes, so
     * the three can drift apart.
     */
    private String amount;
    private String previous_km;
    private String current_km;
    /**
     * Not derived from previous_km and current_km; it holds exactly the text last passed to the
     * setter.
     */
    private String avg_km;
    private String date;
    private String in_stock;
    private String tanker_no;

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getDiesel_issue_id() {
        return diesel_issue_id;
    }

    public void setDiesel_issue_id(String diesel_issue_id) {
        this.diesel_issue_id = diesel_issue_id;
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
