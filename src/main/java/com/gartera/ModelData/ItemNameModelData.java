package com.gartera.ModelData;

/**
 * Holder for one item: id and name, as strings.
 */
public class ItemNameModelData {

    /**
     * Id as text. Compare it with equals, not ==, since these are String objects.
     */
    private String item_id;
    private String item_name;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

}
