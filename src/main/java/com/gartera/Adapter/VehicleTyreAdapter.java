/*
 * Lists the tyres of a vehicle in a RecyclerView, one row per record, showing the axle name and
 * the tyre number of the record at each position. The caller's list is held as given and read
 * again on each count and bind.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.VehicleTypeModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehicleTyreAdapter extends RecyclerView.Adapter<VehicleTyreAdapter.MyViewHolder>{

    private View itemView;
    private final ArrayList<VehicleTypeModelData> VehicleStatusDataList;
    private Context context;

    public VehicleTyreAdapter(Context context, ArrayList<VehicleTypeModelData> VehicleStatusDataList) {
        this.context=context;
        this.VehicleStatusDataList=VehicleStatusDataList;
    }

    @Override
    public VehicleTyreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from (parent.getContext()).inflate(R.layout.vehicle_tyre_adapter,parent,false);

        return new VehicleTyreAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VehicleTyreAdapter.MyViewHolder holder, final int position) {


        holder.axleNameTv.setText(VehicleStatusDataList.get(position).getAxle_name());
        // The tyre number goes into the view held as vehicleNo, whose id in the row layout is
        // vehicleNoTv.
        holder.vehicleNo.setText(VehicleStatusDataList.get(position).getTyre_no());

    }

    @Override
    public int getItemCount() {
        return VehicleStatusDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies a place in the list, not a tyre record.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused at the position they were
        // created for.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        private TextView vehicleNo, axleNameTv;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            axleNameTv = (TextView) itemView.findViewById(R.id.axleNameTv);
        }
    }
}
