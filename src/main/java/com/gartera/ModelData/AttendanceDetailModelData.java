/*
 * Carries one attendance row between a server reply and a list, as plain string fields with no
 * checks or conversion.
 */
package com.gartera.ModelData;

/**
 * Holder for one employee's attendance row: name, id, designation and status, all strings.
 */
public class AttendanceDetailModelData {

    private String empName;
    /**
     * empId has a setter but no getter, so this class stores it but never hands it back out.
     */
    private String empId;
    private String designation;
    private String attendStatus;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAttendStatus() {
        return attendStatus;
    }

    public void setAttendStatus(String attendStatus) {
        this.attendStatus = attendStatus;
    }

}
