package com.gartera.Interface;

import com.gartera.ModelData.VehicleTypeModelData;

/**
 * Told which tyre row was tapped in the tyre list.
 */
public interface SwapAlertInterface {

    /**
     * The tapped row arrives as a VehicleTypeModelData, under the same callback name as the search
     * listeners.
     */
    void onContactSelected(VehicleTypeModelData item);
}
