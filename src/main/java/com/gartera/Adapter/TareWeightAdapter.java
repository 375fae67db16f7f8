/*
 * Shows vehicle rows from TareWeightModelData in a RecyclerView using the vehicle_status_adapter
 * layout. Each row gets the vehicle number, driver name and challan number, plus the loading and
 * unloading points when those views are present. There is no filtering: the constructor's list is
 * used directly for binding and item count, and both the id and the view type equal the position.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.TareWeightModelData;
import com.gartera.R;

import java.util.ArrayList;

public class TareWeightAdapter extends RecyclerView.Adapter<TareWeightAdapter.MyViewHolder> {
    /**
     * Shown as-is; the adapter keeps the caller's list reference, so the caller must call a notify
     * method after changing the list.
     */
    private final ArrayList<TareWeightModelData> tareWeightDataList;
    private Context context;
    private View itemView;

    public TareWeightAdapter(final Context context, final ArrayList<TareWeightModelData> tareWeightDataList) {
        this.context = context;
        this.tareWeightDataList = tareWeightDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_status_adapter, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // These three fields are written on every bind, so a rebound holder always shows the
        // current entry's vehicle, driver and challan.
        holder.vehicleNo.setText(tareWeightDataList.get(position).getVehicle_no());
        holder.driver_name.setText(tareWeightDataList.get(position).getDriver_name());
        holder.challan_no.setText(tareWeightDataList.get(position).getChallan_no());
        // loading/unloading views are not looked up in the holder, so they may be null
        if(holder.loading_point != null) {
            holder.loading_point.setText(tareWeightDataList.get(position).getLoading_point());
        }
        if(holder.unloading_point != null) {
            holder.unloading_point.setText(tareWeightDataList.get(position).getUnloading_point());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called and no get(position)
        // runs.
        return tareWeightDataList.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    // Every position is its own view type, so rows are never recycled across positions.
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * Caches the row's text views once per inflated row for onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNo,loading_point,unloading_point,driver_name,challan_no;

        public MyViewHolder(final View itemView) {
            super(itemView);

            // Each of these ids must exist in vehicle_status_adapter, because onBindViewHolder
            // calls setText on these three views without a null check.
            vehicleNo = itemView.findViewById(R.id.vehicleNoTv);
            driver_name = itemView.findViewById(R.id.driverNameTv);
            challan_no = itemView.findViewById(R.id.challanNoTv);
        }
    }
}
