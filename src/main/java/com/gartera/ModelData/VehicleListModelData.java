/*
 * Holds one flat record of text values for a vehicle entry: identifying fields, five expiry
 * strings, and an _active, _expiring and _expired trio for each of insurance, polution, fitness,
 * road_tax and permit. Accessors store and return values without checks. Nothing ties a trio to
 * its matching expiry field, so a caller wanting them consistent must set both. Every field is
 * null until set.
 */
package com.gartera.ModelData;

public class VehicleListModelData {
    public String getImei_no() {
        return imei_no;
    }

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getChassis_no() {
        return chassis_no;
    }

    public void setChassis_no(String chassis_no) {
        this.chassis_no = chassis_no;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public String getFinancer_name() {
        return financer_name;
    }

    public void setFinancer_name(String financer_name) {
        this.financer_name = financer_name;
    }

    /**
     * These fields are private and reachable only through accessors. The trio fields declared
     * further down have no access modifier, so other classes in com.gartera.ModelData can also
     * read and write them directly, bypassing the setters.
     */
    private String vehicle_id;
    private String vehicle_no;
    private String model;
    private String registration_date;
    /**
     * imei_no, engine_no and chassis_no are kept as text, so leading zeros survive: "0012" stays
     * "0012" rather than becoming 12.
     */
    private String imei_no;
    private String engine_no;
    private String chassis_no;
    private String purchase_date;
    private String financer_name;

    /**
     * These five expiry values are unvalidated strings. Setting one does not touch the matching
     * _active, _expiring or _expired field.
     */
    private String insurance_expiry;
    private String polution_expiry;
    private String road_tax_expiry;
    private String fitness_expiry;
    private String permit_expiry;

    public String getPolution_expiry() {
        return polution_expiry;
    }

    public void setPolution_expiry(String polution_expiry) {
        this.polution_expiry = polution_expiry;
    }

    public String getFitness_expiry() {
        return fitness_expiry;
    }

    public void setFitness_expiry(String fitness_expiry) {
        this.fitness_expiry = fitness_expiry;
    }

    public String getRoad_tax_expiry() {
        return road_tax_expiry;
    }

    public void setRoad_tax_expiry(String road_tax_expiry) {
        this.road_tax_expiry = road_tax_expiry;
    }

    public String getPermit_expiry() {
        return permit_expiry;
    }

    public void setPermit_expiry(String permit_expiry) {
        this.permit_expiry = permit_expiry;
    }

    /**
     * getVehicleNo/setVehicleNo and getVehicle_no/setVehicle_no both work on the one vehicle_no
     * field. A value set through either setter is returned by both getters, and whichever setter
     * runs last wins.
     */
    public String getVehicleNo() {
        return vehicle_no;
    }

    public void setVehicleNo(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getInsurance_expiry() {
        return insurance_expiry;
    }

    public void setInsurance_expiry(String insurance_expiry) {
        this.insurance_expiry = insurance_expiry;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    /**
     * insurance_active is package-private, as is every trio field. Its two siblings,
     * insurance_expiring and insurance_expired, are declared after these accessors.
     */
    String insurance_active;

    public String getInsurance_active() {
        return insurance_active;
    }

    public void setInsurance_active(String insurance_active) {
        this.insurance_active = insurance_active;
    }

    public String getInsurance_expiring() {
        return insurance_expiring;
    }

    public void setInsurance_expiring(String insurance_expiring) {
        this.insurance_expiring = insurance_expiring;
    }

    public String getInsurance_expired() {
        return insurance_expired;
    }

    public void setInsurance_expired(String insurance_expired) {
        this.insurance_expired = insurance_expired;
    }

    String insurance_expiring;
    String insurance_expired;


    /**
     * The three values of a trio are independent strings, and the class does not make them
     * exclusive. All three, none, or any mix may be set at once, and the same holds for every trio
     * in this class.
     */
    String polution_active;
    String polution_expiring;
    String polution_expired;

    public String getPolution_active() {
        return polution_active;
    }

    public void setPolution_active(String polution_active) {
        this.polution_active = polution_active;
    }

    public String getPolution_expiring() {
        return polution_expiring;
    }

    public void setPolution_expiring(String polution_expiring) {
        this.polution_expiring = polution_expiring;
    }

    public String getPolution_expired() {
        return polution_expired;
    }

    public void setPolution_expired(String polution_expired) {
        this.polution_expired = polution_expired;
    }

    String fitness_active;
    String fitness_expiring;
    String fitness_expired;

    public String getFitness_active() {
        return fitness_active;
    }

    public void setFitness_active(String fitness_active) {
        this.fitness_active = fitness_active;
    }

    public String getFitness_expiring() {
        return fitness_expiring;
    }

    public void setFitness_expiring(String fitness_expiring) {
        this.fitness_expiring = fitness_expiring;
    }

    public String getFitness_expired() {
        return fitness_expired;
    }

    public void setFitness_expired(String fitness_expired) {
        this.fitness_expired = fitness_expired;
    }

    String road_tax_active;
    String road_tax_expiring;
    String road_tax_expired;

    public String getRoad_tax_active() {
        return road_tax_active;
    }

    public void setRoad_tax_active(String road_tax_active) {
        this.road_tax_active = road_tax_active;
    }

    public String getRoad_tax_expiring() {
        return road_tax_expiring;
    }

    public void setRoad_tax_expiring(String road_tax_expiring) {
        this.road_tax_expiring = road_tax_expiring;
    }

    public String getRoad_tax_expired() {
        return road_tax_expired;
    }

    public void setRoad_tax_expired(String road_tax_expired) {
        this.road_tax_expired = road_tax_expired;
    }

    /**
     * The permit trio is the last group and follows the same pattern: package-private fields with
     * plain pass-through accessors.
     */
    String permit_active;
    String permit_expiring;
    String permit_expired;

    public String getPermit_active() {
        return permit_active;
    }

    public void setPermit_active(String permit_active) {
        this.permit_active = permit_active;
    }

    public String getPermit_expiring() {
        return permit_expiring;
    }

    public void setPermit_expiring(String permit_expiring) {
        this.permit_expiring = permit_expiring;
    }

    public String getPermit_expired() {
        return permit_expired;
    }

    public void setPermit_expired(String permit_expired) {
        this.permit_expired = permit_expired;
    }
}
