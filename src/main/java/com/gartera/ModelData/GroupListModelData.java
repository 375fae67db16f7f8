package com.gartera.ModelData;

/**
 * Holder for one vehicle group: id, name and status, all strings.
 */
public class GroupListModelData {

    /**
     * Id as text compared as a string, so "01" and "1" differ.
     */
    private String group_id;
    private String group_name;
    /**
     * status has no fixed values and is not checked here.
     */
    private String status;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
