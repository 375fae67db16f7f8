package com.gartera.ModelData;

/**
 * Holder for one fuel station (fuel party): user id and name, as strings.
 */
public class FuelStationModelData {

    /**
     * Look stations up by user_id rather than by name, which nothing here keeps unique.
     */
    private String user_id;
    private String name;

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

}
