/*
 * Plain bean with a getter and setter for each of its four string fields; values are stored and
 * returned exactly as given, with no parsing or checks, so issue, purchase and stock keep whatever
 * text the caller supplied.
 */
package com.gartera.ModelData;

/**
 * Holder for one day of the HSD summary: issue, purchase and stock, all strings.
 */
public class HSDSummaryMasterModelData {

    /**
     * Stays null until setDate is called; nothing in this class assigns a default.
     */
    private String date;
    private String issue;
    private String purchase;
    private String stock;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

}
