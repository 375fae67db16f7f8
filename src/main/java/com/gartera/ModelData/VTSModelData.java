/*
 * Holds one flat record of twenty-five String fields plus one int, googleIcon, for a single
 * vehicle entry. Each setter stores its argument as given and each getter returns the stored
 * value, with no parsing, checks or side effects. Fields may therefore be set and read in any
 * order, and no field depends on another. Until set, every String reads null and googleIcon reads
 * 0.
 */
package com.gartera.ModelData;

public class VTSModelData {
    private String vehicle_id;
    private String signals;
    private String vehicle_no;
    private String model;
    private String image;
    private String icon;
    /**
     * lng and lat hold coordinates as text. A caller must convert them to numbers itself, and the
     * setter accepts any string, including null or an empty one.
     */
    private String lng;
    private String lat;
    /**
     * The registration date and the expiry fields are plain strings. No date format is checked, so
     * whatever text a caller sets is exactly what the getter returns.
     */
    private String registration_date;
    private String insurance_expiry;
    private String last_update;
    private String idle_time;
    /**
     * speed, idle_time, odometer, total_run and max_speed stay text, so comparing them as strings
     * gives lexical order: "100" sorts before "20". Parse them before doing any numeric comparison
     * or arithmetic.
     */
    private String speed;
    private String permit_expiry;
    private String polution_expiry;
    private String road_tax_expiry;
    private String fitness_expiry;
    private String odometer;
    private String trip_status;
    private String map_location;
    private String site_name;
    private String total_run;
    private String max_speed;
    /**
     * last_lng and last_lat are separate from lng and lat. Nothing here copies one pair into the
     * other, so each pair must be set on its own.
     */
    private String last_lng;
    private String last_lat;
    /**
     * googleIcon is the only non-String field. As a primitive int it reads 0 until setGoogleIcon
     * is called and can never be null, unlike the icon string.
     */
    private int googleIcon;

    public String getSignals() {
        return signals;
    }

    public void setSignals(String signals) {
        this.signals = signals;
    }

    public int getGoogleIcon() {
        return googleIcon;
    }

    public void setGoogleIcon(int googleIcon) {
        this.googleIcon = googleIcon;
    }

    public String getLast_lat() {
        return last_lat;
    }

    public void setLast_lat(String last_lat) {
        this.last_lat = last_lat;
    }

    public String getLast_lng() {
        return last_lng;
    }

    public void setLast_lng(String last_lng) {
        this.last_lng = last_lng;
    }

    public String getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(String max_speed) {
        this.max_speed = max_speed;
    }

    public String getTotal_run() {
        return total_run;
    }

    public void setTotal_run(String total_run) {
        this.total_run = total_run;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getMap_location() {
        return map_location;
    }

    public void setMap_location(String map_location) {
        this.map_location = map_location;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getIdle_time() {
        return idle_time;
    }

    public void setIdle_time(String idle_time) {
        this.idle_time = idle_time;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    /**
     * getVehicleNo and setVehicleNo read and write vehicle_no. They are the only accessors in this
     * class whose names differ from the field they serve.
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
