package com.gartera.Interface;

import com.gartera.ModelData.SourceModelData;

/**
 * Told which vehicle row was tapped in a search list.
 */
public interface SearchAdapterListener2 {

    /**
     * Takes a SourceModelData row. The shared method name lets one class implement several of
     * these listeners.
     */
    void onContactSelected(SourceModelData item);
}
