package com.gartera.ModelData;

/**
 * Holder for one pump: user id and name, as strings.
 */
public class PumpNameModelData {

    /**
     * user_id is kept as a string. Compare it with equals, not ==.
     */
    private String user_id;
    private String name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
