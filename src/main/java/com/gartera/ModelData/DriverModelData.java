/*
 * Carries one driver choice for the challan driver list. Every field is a plain string, passed in
 * and out unchanged.
 */
package com.gartera.ModelData;

/**
 * Holder for one driver in the challan driver list: id, name and licence details, all strings.
 */
public class DriverModelData {

    /**
     * Kept as a string, so an id with leading zeros keeps them.
     */
    private String user_id;
    private String name;
    private String license_no;
    /**
     * Expiry date held as server text with no parsing; an unset field reads as null.
     */
    private String license_expiry_date;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public String getLicense_expiry_date() {
        return license_expiry_date;
    }

    public void setLicense_expiry_date(String license_expiry_date) {
        this.license_expiry_date = license_expiry_date;
    }

}
