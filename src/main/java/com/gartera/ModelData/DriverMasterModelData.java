/*
 * Carries one driver master row between a server reply and the screens that show it. Each getter
 * returns exactly what its setter stored, with no parsing or validation.
 */
package com.gartera.ModelData;

/**
 * Holder for one driver's master record. active, expiring and expired are the "0"/"1" licence
 * flags as the server sends them; every value is a string with no checks.
 */
public class DriverMasterModelData {

    private String name;
    private String license_no;
    /**
     * The expiry date and dob stay as server text; nothing here parses them, so any date
     * comparison has to parse them first.
     */
    private String license_expiry_date;
    private String father_name;
    private String blood_group;
    private String dob;
    /**
     * Kept as a string, so leading zeros or a plus sign survive.
     */
    private String mobile;
    private String license_authority;
    private String vehicle_no;
    /**
     * The three licence flags are independent fields; nothing here keeps them exclusive, so a row
     * can carry more than one of them set.
     */
    private String active;
    private String expiring;
    private String expired;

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

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLicense_authority() {
        return license_authority;
    }

    public void setLicense_authority(String license_authority) {
        this.license_authority = license_authority;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getExpiring() {
        return expiring;
    }

    public void setExpiring(String expiring) {
        this.expiring = expiring;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

}
