/*
 * Lists vehicles counted at entry. Each row shows the vehicle number, driver name and challan
 * number of a record from the constructor's list. It inflates the vehicle_status_adapter row
 * layout, the same one ExitCountAdapter uses, and binds the same fields. There is no filtering or
 * click handling.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.EntryCountModelData;
import com.gartera.R;

import java.util.ArrayList;

public class EntryCountAdapter extends RecyclerView.Adapter<EntryCountAdapter.MyViewHolder>{

    /**
     * Rows are read from this list by position; it is never replaced after construction.
     */
    private final ArrayList<EntryCountModelData> VehicleStatusDataList;
    private View itemView;
    private Context context;

    public EntryCountAdapter(Context context, ArrayList<EntryCountModelData> VehicleStatusDataList) {
        this.context = context;
        this.VehicleStatusDataList = VehicleStatusDataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNo,driver_name,loading_point,unloading_point,challan_no;;
        public MyViewHolder(View view) {
            super(view);
            // Only the vehicle number, driver name and challan views are looked up in the row
            // layout.
            vehicleNo = view.findViewById(R.id.vehicleNoTv);
            driver_name = view.findViewById(R.id.driverNameTv);
            challan_no = view.findViewById(R.id.challanNoTv);
        }
    }
    public EntryCountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_status_adapter, parent, false);
        return new EntryCountAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EntryCountAdapter.MyViewHolder holder, final int position) {
        // These three fields are set unconditionally, so their views must exist in
        // vehicle_status_adapter.
        holder.vehicleNo.setText(VehicleStatusDataList.get(position).getVehicle_no());
        holder.driver_name.setText(VehicleStatusDataList.get(position).getDriver_name());
        holder.challan_no.setText(VehicleStatusDataList.get(position).getChallan_no());
        // The shared row layout has no loading or unloading point view, so the holder leaves them
        // null and the bind skips them, as in TareWeightAdapter.
        if(holder.loading_point != null) {
            holder.loading_point.setText(VehicleStatusDataList.get(position).getLoading_point());
        }
        if(holder.unloading_point != null) {
            holder.unloading_point.setText(VehicleStatusDataList.get(position).getUnloading_point());
        }
    }
    /**
     * The row count equals the list size.
     */
    public int getItemCount() {
        return VehicleStatusDataList.size();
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
