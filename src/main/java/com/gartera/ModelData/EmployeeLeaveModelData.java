package com.gartera.ModelData;

/**
 * Holder for one employee in the leave form: id and name, as strings.
 */
public class EmployeeLeaveModelData {

    /**
     * Both fields are strings, so an id with leading zeros stays as sent.
     */
    private String emp_id;
    private String emp_name;

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

}
