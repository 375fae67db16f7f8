/*
 * Binds a list of CancledCountModelData rows into the vehicle_status_adapter row layout, showing
 * vehicle number, driver name and challan number for each row. The list is held by reference and
 * read directly by getItemCount and onBindViewHolder. Positions therefore map one-to-one onto list
 * indexes.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.CancledCountModelData;
import com.gartera.R;

import java.util.ArrayList;

public class CancledCountAdapter extends RecyclerView.Adapter<CancledCountAdapter.MyViewHolder> {

    private View itemView;
    private Context context;
    private final ArrayList<CancledCountModelData>cancledCountDataList;

    public CancledCountAdapter(Context context, ArrayList<CancledCountModelData>cancledCountDataList) {
        this.context = context;
        this.cancledCountDataList = cancledCountDataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNo,driver_name,challan_no;
        private TextView loading_point,unloading_point;

        public MyViewHolder(View view){
            super(view);

            // Each of these ids is looked up once per holder, so the text views are not searched
            // again on every bind.
            vehicleNo = (TextView) view.findViewById(R.id.vehicleNoTv);
            driver_name = (TextView) view.findViewById(R.id.driverNameTv);
            challan_no = (TextView) view.findViewById(R.id.challanNoTv);
        }
    }

    @Override
    public CancledCountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_status_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CancledCountAdapter.MyViewHolder holder, final int position) {
        // Each field is fetched with a fresh get(position). Position must be below getItemCount,
        // which RecyclerView ensures for its own bind calls.
        holder.vehicleNo.setText(cancledCountDataList.get(position).getVehicle_no());
        holder.driver_name.setText(cancledCountDataList.get(position).getDriver_name());
        holder.challan_no.setText(cancledCountDataList.get(position).getChallan_no());

        // The shared row layout has no loading or unloading point view, so the holder leaves them
        // null and the bind skips them, as in TareWeightAdapter.
        if(holder.loading_point != null) {
            holder.loading_point.setText(cancledCountDataList.get(position).getLoading_point());
        }
        if(holder.unloading_point != null) {
            holder.unloading_point.setText(cancledCountDataList.get(position).getUnloading_point());
        }

    }

    @Override
    public int getItemCount() {
        return cancledCountDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are recycled only
        // for the same position.
        return position;
    }

}
