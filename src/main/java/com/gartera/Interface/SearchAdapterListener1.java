package com.gartera.Interface;

import com.gartera.ModelData.DriverModelData;

/**
 * Told which driver row was tapped in a search list.
 */
public interface SearchAdapterListener1 {

    /**
     * This has the same method name as the vehicle listener but takes a driver, so one class can
     * implement both as overloads.
     */
    void onContactSelected(DriverModelData item);
}
