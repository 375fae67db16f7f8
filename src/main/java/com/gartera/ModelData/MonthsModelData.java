package com.gartera.ModelData;

/**
 * Holder for one month choice: the value sent to the server and the name shown.
 */
public class MonthsModelData {

    /**
     * Kept as text, so a month value like "01" keeps its leading zero.
     */
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

}
