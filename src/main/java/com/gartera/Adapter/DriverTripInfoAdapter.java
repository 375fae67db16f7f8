/*
 * Lists trip records, one row per record, each with a date, a vehicle number, a trip count and a
 * quantity. The rows are read straight from the constructor's list. It reuses
 * DriverPerformanceModelData as the row type and has no filtering or click handling.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.DriverPerformanceModelData;
import com.gartera.R;

import java.util.ArrayList;

public class DriverTripInfoAdapter extends RecyclerView.Adapter<DriverTripInfoAdapter.MyViewHolder> {

    /**
     * Rows are read from this list directly; later changes show only after the adapter is
     * notified.
     */
    private final ArrayList<DriverPerformanceModelData> driverModelMasterDataList;
    private View itemView;
    private Context context;
    private int clickedItem = -1;

    public DriverTripInfoAdapter(Context context, ArrayList<DriverPerformanceModelData> driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView driverNameTv,vehicleNoTv,tripsTv,qtyTv,dateTv; // init the item view's

        /**
         * Looks up four views from driver_trip_info_adapter once per holder.
         */
        public MyViewHolder(View view) {
            super(view);

            vehicleNoTv = view.findViewById(R.id.vehicleNoTv);
            tripsTv = view.findViewById(R.id.tripsTv);
            qtyTv = view.findViewById(R.id.qtyTv);
            dateTv = view.findViewById(R.id.dateTv);
        }
    }

    public DriverTripInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_trip_info_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each bind fills the four views from the record at this position.
        holder.dateTv.setText(driverModelMasterDataList.get(position).getDate());
        holder.vehicleNoTv.setText(driverModelMasterDataList.get(position).getVehicle_no());
        holder.tripsTv.setText(driverModelMasterDataList.get(position).getTrips());
        holder.qtyTv.setText(driverModelMasterDataList.get(position).getQty());

    }

    /**
     * The row count equals the list size; an empty list shows nothing.
     */
    public int getItemCount() {
        return driverModelMasterDataList.size();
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
