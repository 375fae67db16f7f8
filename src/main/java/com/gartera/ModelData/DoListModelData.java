/*
 * Holds one list row of order number, consignee name and balance quantity, all as strings with
 * plain accessors and no checks on the values set.
 */
package com.gartera.ModelData;

public class DoListModelData {

    private String balance_qty;
    private String order_no;
    private String consignee_name;

    public String getBalance_qty() {
        return balance_qty;
    }

    public void setBalance_qty(String balance_qty) {
        this.balance_qty = balance_qty;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }
}
