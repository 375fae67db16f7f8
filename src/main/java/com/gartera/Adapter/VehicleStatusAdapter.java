/*
 * Shows one row per vehicle status record in a RecyclerView, putting the vehicle number, driver
 * name and challan number of the record at each position into the inflated row. The adapter keeps
 * the caller's list as given, so item count and binding read that same list on every call, and
 * changes to it show only after the adapter is notified.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.VehicleStatusModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehicleStatusAdapter extends RecyclerView.Adapter<VehicleStatusAdapter.MyViewHolder>
{
    private View itemView;
    private final ArrayList<VehicleStatusModelData> VehicleStatusDataList;
    private Context context;

    public VehicleStatusAdapter(Context context, ArrayList<VehicleStatusModelData> VehicleStatusDataList) {
        this.context=context;
        this.VehicleStatusDataList=VehicleStatusDataList;
    }

    @Override
    public VehicleStatusAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the parent while RecyclerView attaches it itself; the field only keeps the most
        // recently inflated row.
        itemView = LayoutInflater.from (parent.getContext()).inflate(R.layout.vehicle_status_adapter,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehicleStatusAdapter.MyViewHolder holder, final int position) {


        // Each setText reads the record at this position again from the caller's list, so the list
        // must still hold at least getItemCount() entries when RecyclerView binds.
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

    @Override
    public int getItemCount()
    {
        return VehicleStatusDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an id follows the position rather than the record at
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder created for
        // position 3 is only reused for position 3; onCreateViewHolder ignores the type and always
        // inflates the same layout.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        private TextView vehicleNo, driver_name,challan_no,loading_point,unloading_point;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            driver_name = (TextView) itemView.findViewById(R.id.driverNameTv);
            challan_no = (TextView) itemView.findViewById(R.id.challanNoTv);
        }
    }
}
