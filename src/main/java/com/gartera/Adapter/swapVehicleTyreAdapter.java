/*
 * Lists a vehicle's tyres with axle name and tyre number, like VehicleTyreAdapter, and reports a
 * tapped row to the SwapAlertInterface passed in. The click listener is set once per holder and
 * looks up the record only when tapped, so the callback gets the record at the holder's current
 * adapter position in the caller's list.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartera.Interface.SwapAlertInterface;
import com.gartera.ModelData.VehicleTypeModelData;
import com.gartera.R;

import java.util.ArrayList;

public class swapVehicleTyreAdapter extends RecyclerView.Adapter<swapVehicleTyreAdapter.MyViewHolder> {

    private View itemView;
    private final ArrayList<VehicleTypeModelData> VehicleStatusDataList;
    private final SwapAlertInterface swapAlertInterface;
    private Context context;

    public swapVehicleTyreAdapter(Context context, ArrayList<VehicleTypeModelData> VehicleStatusDataList, SwapAlertInterface swapAlertInterface)
    {

        this.context=context;
        this.VehicleStatusDataList=VehicleStatusDataList;
        this.swapAlertInterface = swapAlertInterface;

    }

    @Override
    public swapVehicleTyreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from (parent.getContext()).inflate(R.layout.swape_vehicle_tyre_adapter,parent,false);

        return new swapVehicleTyreAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(swapVehicleTyreAdapter.MyViewHolder holder, final int position) {


        holder.axleNameTv.setText(VehicleStatusDataList.get(position).getAxle_name());
        // The tyre number goes into the view held as vehicleNo, the one with id vehicleNoTv.
        holder.vehicleNo.setText(VehicleStatusDataList.get(position).getTyre_no());

    }

    @Override
    public int getItemCount() {
        return VehicleStatusDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the position it was
        // made for.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView vehicleNo, axleNameTv;
        private ImageView swapImageIv;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            axleNameTv = (TextView) itemView.findViewById(R.id.axleNameTv);
            swapImageIv = (ImageView)  itemView.findViewById(R.id.swapImageIv);

            // The listener is attached to the whole row, not to swapImageIv, so a tap anywhere on
            // the row triggers the swap callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time rather than captured at bind, so a
                    // tap follows the holder's current place in the adapter; while the holder has
                    // no position it returns -1 (RecyclerView.NO_POSITION), and get(-1) throws.
                    swapAlertInterface.onContactSelected(VehicleStatusDataList.get(getAdapterPosition()));
                }
            });
        }
    }


}
