/*
 * Lists fuel stations by name, one row per record from the constructor's list. It reuses the
 * vehicle_adapter row layout and its single text view. There is no filtering.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.FuelStationModelData;
import com.gartera.R;

import java.util.ArrayList;

public class FuelStationAdapter extends RecyclerView.Adapter<FuelStationAdapter.MyViewHolder>{

    /**
     * Rows are read from this list by position; changes show only after the adapter is notified.
     */
    private final ArrayList<FuelStationModelData> driverModelDataList;
    private View itemView;
    private Context context;

    public FuelStationAdapter(Context context, ArrayList<FuelStationModelData> driverModelDataList) {
        this.context = context;
        this.driverModelDataList = driverModelDataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field is bound to the layout's vehicleNoTv view, which displays the station name.
         */
        private TextView driverNameTv; // init the item view's

        public MyViewHolder(View view) {
            super(view);
            driverNameTv = view.findViewById(R.id.vehicleNoTv);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        }
    }

    public FuelStationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_adapter, parent, false);
        return new FuelStationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FuelStationAdapter.MyViewHolder holder, final int position) {
        // Only the station name is bound.
        holder.driverNameTv.setText(driverModelDataList.get(position).getName());
    }

    public int getItemCount() {
        // The row count equals the list size.
        return driverModelDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index.
        return position;
    }

    /**
     * A distinct view type per position limits holder reuse to that same index.
     */
    @Override
    public int getItemViewType(int position) {
        // each position gets its own view type
        return position;
    }
}
