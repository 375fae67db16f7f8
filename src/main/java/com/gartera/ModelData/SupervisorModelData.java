/*
 * Plain bean of six string fields, each with a getter and setter that pass the value through
 * unchanged; nothing is parsed or checked, so an unset field reads as null.
 */
package com.gartera.ModelData;

/**
 * Holder for one supervisor's performance row: name, shift, trips, net weight and times, all
 * strings.
 */
public class SupervisorModelData {

    private String name;
    private String shift;
    /**
     * trips and net_weight stay text exactly as received; a caller doing arithmetic must parse
     * them.
     */
    private String trips;
    private String net_weight;
    /**
     * entry_time and exit_time are independent strings with no ordering enforced between them; any
     * duration has to be worked out by the caller after parsing.
     */
    private String entry_time;
    private String exit_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public void setNet_weight(String net_weight) {
        this.net_weight = net_weight;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

    public String getExit_time() {
        return exit_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

}
