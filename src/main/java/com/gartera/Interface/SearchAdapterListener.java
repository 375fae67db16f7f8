package com.gartera.Interface;

import com.gartera.ModelData.VehicleListModelData;

/**
 * Told which vehicle row was tapped in a search list.
 */
public interface SearchAdapterListener {

    /**
     * Passes the row's model object rather than an index, so callers need not map positions back.
     */
    void onContactSelected(VehicleListModelData item);
}
