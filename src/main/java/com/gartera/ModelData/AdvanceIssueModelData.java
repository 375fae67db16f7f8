package com.gartera.ModelData;

/**
 * Holder for one supervisor who can issue a cash advance: user id and name, as strings.
 */
public class AdvanceIssueModelData {

    /**
     * Kept as a string, so an id with leading zeros or letters stays exactly as sent.
     */
    private String user_id;
    private String name;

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
