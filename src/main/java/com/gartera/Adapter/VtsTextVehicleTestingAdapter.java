/*
 * Binds only the vehicle number of each tracking record into a smaller row layout and colours it
 * by status, with the same vehicle-number search as VtsTextVehicleAdapter. Under the "all" action
 * the colour of each row is derived from that row's speed and signal values; any other known
 * action paints every row alike. Searching replaces the list rows are bound from, while the full
 * list given at construction stays as it is.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartera.ModelData.VTSModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VtsTextVehicleTestingAdapter extends RecyclerView.Adapter<VtsTextVehicleTestingAdapter.MyViewHolder> implements Filterable{

    private View itemView;
    private ArrayList<VTSModelData> vtsDataList, searchViewListFiltered;
    private Context context;
    private final String action;

    //constructor
    public VtsTextVehicleTestingAdapter(Context context, ArrayList<VTSModelData> vtsDataList,String action)
    {
        this.context=context;
        this.vtsDataList= vtsDataList;
        this.searchViewListFiltered = vtsDataList;
        this.action=action;
    }

    @Override
    public VtsTextVehicleTestingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from (parent.getContext()).inflate(R.layout.vts_text_testing_adapter,parent,false);

        return new VtsTextVehicleTestingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VtsTextVehicleTestingAdapter.MyViewHolder holder, final int position)  {


        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicleNo());

        // Both values must be integer text: a value such as "12.5", "" or "null" throws
        // NumberFormatException here, which is not caught, so the bind fails for that row.
        int speed = Integer.parseInt(searchViewListFiltered.get(position).getSpeed());
        int signal = Integer.parseInt(searchViewListFiltered.get(position).getSignals());

        //performing action
        //_________________
        //if all
        if(action.equals("all"))
        {
            //if speed > 0
            // 1**** Moving
            if(speed > 0)
            {
                // Example: speed 40 gives green whatever the signal; speed 0 with signal 3 gives
                // the yellow idle colours; speed 0 with signal 0 falls to red. A negative speed
                // also ends in the red branch, since neither test holds.
                holder.vehicleNo.setTextColor (Color.parseColor("#FFFFFF"));
                holder.vehicleNo.setBackgroundColor(Color.parseColor("#06810B"));
            }

            //if speed == 0 and signal > 0
            //2**** Idle
            else if(speed == 0 && signal > 0)
            {
                // yellow
                holder.vehicleNo.setTextColor (Color.parseColor("#000000"));
                holder.vehicleNo.setBackgroundColor(Color.parseColor("#FFC107"));
            }

            //otherwise
            //3**** NoSignal
            else
            {
                holder.vehicleNo.setTextColor (Color.parseColor("#FFFFFF"));
                holder.vehicleNo.setBackgroundColor(Color.parseColor("#F44336"));
            }
        }
        else if(action.equals("moving"))
        {
            // For the fixed actions the parsed speed and signal still have to be valid integers,
            // but they do not change the colour.
            holder.vehicleNo.setTextColor (Color.parseColor("#FFFFFF"));
            holder.vehicleNo.setBackgroundColor(Color.parseColor("#06810B"));
        }
        else if(action.equals("idle"))
        {
            holder.vehicleNo.setTextColor (Color.parseColor("#000000"));
            holder.vehicleNo.setBackgroundColor(Color.parseColor("#FFC107"));
        }
        else if(action.equals("no_signal"))
        {
            holder.vehicleNo.setTextColor (Color.parseColor("#FFFFFF"));
            holder.vehicleNo.setBackgroundColor(Color.parseColor("#F44336"));
        }
    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only at their own position.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        private TextView vehicleNo, lastUpdateTv,siteNameTv,speedTv,maxSpeedTv, idleTimeTv,kmDrivenTv,fitnessTv,insuranceTv,permitTv,roadTaxTv, polutionTv,mapLocationTv,
                odometerTv1,odometerTv2,odometerTv3,odometerTv4,odometerTv5,odometerTv6,odometerTv7,statusTv  ;

        private ImageView imgageIcon;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // Only the vehicle number view is looked up; the other declared views stay null, so
            // binding any of them needs a findViewById here first.
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleTv);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VTSModelData> result;
                if (charString.isEmpty()){
                    // An empty query gives back the full list itself; otherwise a new list is
                    // built from the full list, keeping rows whose vehicle number contains the
                    // query when both are lowercased.
                    result = vtsDataList;
                }else {

                    ArrayList<VTSModelData> filteredList = new ArrayList<>();
                    for (VTSModelData row : vtsDataList){

                        // case-insensitive match on the vehicle number
                        if (row.getVehicleNo().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                searchViewListFiltered = (ArrayList<VTSModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }
}
