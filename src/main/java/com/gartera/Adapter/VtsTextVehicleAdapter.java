/*
 * Binds live tracking data for vehicles into RecyclerView rows and narrows the rows by a search on
 * the vehicle number. Two lists are kept: vtsDataList is the full list from the caller, and
 * searchViewListFiltered is the one rows are counted and bound from; both start as the same list
 * and the filter replaces only the second. The action string fixed at construction picks one
 * colour scheme for the vehicle number on every row, while the odometer reading is spread one
 * character per box across seven text views.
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

public class VtsTextVehicleAdapter extends RecyclerView.Adapter<VtsTextVehicleAdapter.MyViewHolder> implements Filterable{

    private View itemView;
    /**
     * vtsDataList is read only by the filter; searchViewListFiltered is swapped by publishResults
     * on the UI thread and read by getItemCount and onBindViewHolder, so count and bind always
     * agree on the same list.
     */
    private ArrayList<VTSModelData> vtsDataList, searchViewListFiltered;
    private Context context;
    /**
     * Expected to be one of "all", "moving", "idle" or "no_signal"; any other value leaves the
     * vehicle number in the layout's own colours, and a null one throws at the first bind.
     */
    private final String action;

    //constructor
    public VtsTextVehicleAdapter(Context context, ArrayList<VTSModelData> vtsDataList,String action)
    {
        this.context=context;
        this.vtsDataList= vtsDataList;
        this.searchViewListFiltered = vtsDataList;
        this.action=action;
    }

    @Override
    public VtsTextVehicleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from (parent.getContext()).inflate(R.layout.vts_adapter_layout,parent,false);

        return new VtsTextVehicleAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VtsTextVehicleAdapter.MyViewHolder holder, final int position)  {


        // These fields are set as they come, with no check, so a null value simply shows as empty
        // text.
        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicleNo());
        holder.speedTv.setText(searchViewListFiltered.get(position).getSpeed());
        holder.idleTimeTv.setText(searchViewListFiltered.get(position).getIdle_time());
        holder.fitnessTv.setText(searchViewListFiltered.get(position).getFitness_expiry());
        holder.insuranceTv.setText(searchViewListFiltered.get(position).getInsurance_expiry());
        holder.permitTv.setText(searchViewListFiltered.get(position).getPermit_expiry());
        holder.roadTaxTv.setText(searchViewListFiltered.get(position).getRoad_tax_expiry());
        holder.polutionTv.setText(searchViewListFiltered.get(position).getPolution_expiry());
        holder.siteNameTv.setText(searchViewListFiltered.get(position).getSite_name());
        holder.mapLocationTv.setText(searchViewListFiltered.get(position).getMap_location());



        // The four fields below are compared with the four-letter text "null"; when it matches,
        // the view is not set and keeps its layout text, or the text of an earlier bind at this
        // same position. A Java null value throws here instead.
        if (!searchViewListFiltered.get(position).getLast_update().equals("null")){
            holder.lastUpdateTv.setText(searchViewListFiltered.get(position).getLast_update());
        }

        if (!searchViewListFiltered.get(position).getTotal_run().equals("null")){
            holder.kmDrivenTv.setText(searchViewListFiltered.get(position).getTotal_run());
        }

        if (!searchViewListFiltered.get(position).getTrip_status().equals("null")){
            holder.statusTv.setText(searchViewListFiltered.get(position).getTrip_status());
        }

        if (!searchViewListFiltered.get(position).getMax_speed().equals("null")){
            holder.maxSpeedTv.setText(searchViewListFiltered.get(position).getMax_speed());
        }


        // odometer digits are shown one per text view
        String string = searchViewListFiltered.get(position).getOdometer();
        // A shorter odometer string is padded with leading blanks so its digits sit in the
        // rightmost of the seven boxes. A null one throws inside this block. The exception is
        // swallowed, so the other fields still bind and the odometer views keep their earlier
        // text.
        try {
            while (string.length() < 7) {
                string = " " + string;
            }
            // Example: "12345" becomes "  12345", and splitting on the empty pattern gives one
            // element per character, so boxes 1 and 2 get a blank and boxes 3 to 7 get 1 to 5. A
            // string longer than seven characters keeps only its first seven, so "12345678" shows
            // 1234567.
            String[] parts = string.split("");
            String strPart2 = parts[0];
            String strPart3 = parts[1];
            String strPart4 = parts[2];
            String strPart5 = parts[3];
            String strPart6 = parts[4];
            String strPart7 = parts[5];
            String strPart8 = parts[6];

            System.out.println("item1 = " + strPart2);
            System.out.println("item2 = " + strPart3);
            System.out.println("item3 = " + strPart4);
            System.out.println("item4 = " + strPart5);
            System.out.println("item5 = " + strPart6);
            System.out.println("item6 = " + strPart7);

            // Box 1 gets the leftmost character and box 7 the rightmost, so the units digit of a
            // padded reading always lands in odometerTv7.
            holder.odometerTv1.setText(strPart2);
            holder.odometerTv2.setText(strPart3);
            holder.odometerTv3.setText(strPart4);
            holder.odometerTv4.setText(strPart5);
            holder.odometerTv5.setText(strPart6);
            holder.odometerTv6.setText(strPart7);
            holder.odometerTv7.setText(strPart8);

        }catch (Exception e){
        }



        //performing action
        //_________________

        //if all
        if(action.equals("all"))
        {
            // The colour depends only on action, not on the row's own speed or signal, so every
            // row in one adapter gets the same colours.
            holder.vehicleNo.setTextColor (Color.parseColor("#ffffff"));
            holder.vehicleNo.setBackgroundColor(Color.parseColor("#1A97FA"));
        }
        else if(action.equals("moving"))
        {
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
        // The id is the position, so after a search the same id can point to a different vehicle.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position forms its own view type, so a holder is reused only for the position it
        // was created for.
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
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleTv);
            imgageIcon = (ImageView) itemView.findViewById(R.id.imgageIcon);
            lastUpdateTv = (TextView) itemView.findViewById(R.id.lastUpdateTv);
            siteNameTv = (TextView) itemView.findViewById(R.id.siteNameTv);
            speedTv = (TextView) itemView.findViewById(R.id.speedTv);
            maxSpeedTv = (TextView) itemView.findViewById(R.id.maxSpeedTv);
            idleTimeTv = (TextView) itemView.findViewById(R.id.idleTimeTv);
            kmDrivenTv = (TextView) itemView.findViewById(R.id.kmDrivenTv);
            fitnessTv = (TextView) itemView.findViewById(R.id.fitnessTv);
            insuranceTv = (TextView) itemView.findViewById(R.id.insuranceTv);
            permitTv = (TextView) itemView.findViewById(R.id.permitTv);
            roadTaxTv = (TextView) itemView.findViewById(R.id.roadTaxTv);
            polutionTv = (TextView) itemView.findViewById(R.id.polutionTv);
            mapLocationTv = (TextView) itemView.findViewById(R.id.mapLocationTv);
            odometerTv1 = (TextView) itemView.findViewById(R.id.odometerTv1);
            odometerTv2 = (TextView) itemView.findViewById(R.id.odometerTv2);
            odometerTv3 = (TextView) itemView.findViewById(R.id.odometerTv3);
            odometerTv4 = (TextView) itemView.findViewById(R.id.odometerTv4);
            odometerTv5 = (TextView) itemView.findViewById(R.id.odometerTv5);
            odometerTv6 = (TextView) itemView.findViewById(R.id.odometerTv6);
            odometerTv7 = (TextView) itemView.findViewById(R.id.odometerTv7);
            statusTv = (TextView) itemView.findViewById(R.id.statusTv);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread created by Filter, reading vtsDataList
                // there while binding stays on the UI thread.
                String charString = charSequence.toString();
                ArrayList<VTSModelData> resultList;
                if (charString.isEmpty()){
                    // An empty query restores the full list itself, not a copy, so every vehicle
                    // shows again.
                    resultList = vtsDataList;
                }else {

                    // Each non-empty query builds a fresh list from the full list, so searches
                    // never narrow an earlier result; for example "ab" matches "KA01AB1234", and
                    // changing the query to "a" is again checked against all vehicles.
                    ArrayList<VTSModelData> filteredList = new ArrayList<>();
                    for (VTSModelData row : vtsDataList){

                        // case-insensitive match on the vehicle number
                        if (row.getVehicleNo().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Assigns the result on the UI thread and then refreshes all rows, since
                // positions and count may both have changed.
                searchViewListFiltered = (ArrayList<VTSModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }
}
