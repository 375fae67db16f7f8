package com.gartera.ModelData;

/**
 * Holder for one leave type: id and name, as strings.
 */
public class LeaveTypeModelData {

    /**
     * The id is kept as a string, as sent. leave_type holds the text shown.
     */
    private String leave_type_id;
    private String leave_type;

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

}
