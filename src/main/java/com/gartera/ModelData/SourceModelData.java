/*
 * Holds one summary row per vehicle or site: trip count, total quantity, average, diesel, income
 * and stock figures, all as strings. No field is private, so besides the accessor pairs, code in
 * the same package can read or assign any field directly. No method calculates or checks any
 * value.
 */
package com.gartera.ModelData;

public class SourceModelData {

    /**
     * vehicle and vehicle_no are separate fields, and nothing keeps them consistent with each
     * other.
     */
    String vehicle;
    String site;
    String vehicle_no;
    String avg;
    String trips;
    String total_qty;
    String hsd;
    String income;
    /**
     * stock and stock_price are independent; no stock value is computed from them here.
     */
    String stock;
    String stock_price;

    public String getStock_price() {
        return stock_price;
    }

    public void setStock_price(String stock_price) {
        this.stock_price = stock_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getSite() {
        return site;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getHsd() {
        return hsd;
    }

    public void setHsd(String hsd) {
        this.hsd = hsd;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
