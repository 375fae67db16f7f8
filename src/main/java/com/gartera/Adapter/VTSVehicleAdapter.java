/*
 * Lists VTSModelData vehicle records with speed, expiry dates, site, location, trip status and a
 * seven-box odometer readout. The list is narrowed by a case-insensitive substring match on the
 * vehicle number. The constructor points both the full and the displayed list at the caller's
 * list. The Filter from getFilter builds a new displayed list, or returns the full list for an
 * empty query, and publishResults swaps it in before a full redraw. onBindViewHolder and
 * getItemCount read only the displayed list.
 */
package com.gartera.Adapter;

import android.content.Context;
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

public class VTSVehicleAdapter extends RecyclerView.Adapter<VTSVehicleAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private View itemView;
    private ArrayList<VTSModelData> vtsDataList;
    /**
     * The list the RecyclerView shows. It is the full list until publishResults installs a filter
     * result.
     */
    private ArrayList<VTSModelData> searchViewListFiltered;

    public VTSVehicleAdapter(Context context,ArrayList<VTSModelData> vtsDataList) {
        this.context = context;
        this.vtsDataList = vtsDataList;
        this.searchViewListFiltered = vtsDataList;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * odometerTv1 takes the first character of the padded odometer and odometerTv7 the
         * seventh.
         */
        private TextView   vehicleNo,lastUpdateTv, siteNameTv,speedTv,maxSpeedTv  ,idleTimeTv ,
                kmDrivenTv, fitnessTv,insuranceTv,permitTv,roadTaxTv,polutionTv,mapLocationTv,odometerTv1,odometerTv2,odometerTv3,odometerTv4,
                odometerTv5,odometerTv6,odometerTv7,statusTv;
        private ImageView imgageIcon;


        public MyViewHolder(View view) {
            super(view);
            vehicleNo = (TextView) view.findViewById(R.id.vehicleTv);
            imgageIcon = (ImageView) view.findViewById(R.id.imgageIcon);
            lastUpdateTv = (TextView) view.findViewById(R.id.lastUpdateTv);
            siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
            speedTv = (TextView) view.findViewById(R.id.speedTv);
            maxSpeedTv = (TextView) view.findViewById(R.id.maxSpeedTv);
            idleTimeTv = (TextView) view.findViewById(R.id.idleTimeTv);
            kmDrivenTv = (TextView) view.findViewById(R.id.kmDrivenTv);
            fitnessTv = (TextView) view.findViewById(R.id.fitnessTv);
            insuranceTv = (TextView) view.findViewById(R.id.insuranceTv);
            permitTv = (TextView) view.findViewById(R.id.permitTv);
            roadTaxTv = (TextView) view.findViewById(R.id.roadTaxTv);
            polutionTv = (TextView) view.findViewById(R.id.polutionTv);
            mapLocationTv = (TextView) view.findViewById(R.id.mapLocationTv);
            odometerTv1 = (TextView) view.findViewById(R.id.odometerTv1);
            odometerTv2 = (TextView) view.findViewById(R.id.odometerTv2);
            odometerTv3 = (TextView) view.findViewById(R.id.odometerTv3);
            odometerTv4 = (TextView) view.findViewById(R.id.odometerTv4);
            odometerTv5 = (TextView) view.findViewById(R.id.odometerTv5);
            odometerTv6 = (TextView) view.findViewById(R.id.odometerTv6);
            odometerTv7 = (TextView) view.findViewById(R.id.odometerTv7);
            statusTv = (TextView) view.findViewById(R.id.statusTv);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the row and it gets the
        // parent's layout params.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vts_adapter_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Most text values are copied from the record at this position of the displayed list
        // without any checks.
        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicleNo());
        holder.lastUpdateTv.setText(searchViewListFiltered.get(position).getLast_update());
        holder.speedTv.setText(searchViewListFiltered.get(position).getSpeed());
        holder.idleTimeTv.setText(searchViewListFiltered.get(position).getIdle_time());
        holder.fitnessTv.setText(searchViewListFiltered.get(position).getFitness_expiry());
        holder.insuranceTv.setText(searchViewListFiltered.get(position).getInsurance_expiry());
        holder.permitTv.setText(searchViewListFiltered.get(position).getPermit_expiry());
        holder.roadTaxTv.setText(searchViewListFiltered.get(position).getRoad_tax_expiry());
        holder.polutionTv.setText(searchViewListFiltered.get(position).getPolution_expiry());
        holder.kmDrivenTv.setText(searchViewListFiltered.get(position).getTotal_run());
        holder.siteNameTv.setText(searchViewListFiltered.get(position).getSite_name());
        holder.mapLocationTv.setText(searchViewListFiltered.get(position).getMap_location());
        // A trip status or max speed equal to the text "null" is not set, so the view is
        // cleared.
        if(!searchViewListFiltered.get(position).getTrip_status().equals("null")) {
            holder.statusTv.setText(searchViewListFiltered.get(position).getTrip_status());
        } else {
            holder.statusTv.setText("");
        }

        if(!searchViewListFiltered.get(position).getMax_speed().equals("null")) {
            holder.maxSpeedTv.setText(searchViewListFiltered.get(position).getMax_speed());
        } else {
            holder.maxSpeedTv.setText("");
        }

        // Show the odometer digit by digit
        String odometer = searchViewListFiltered.get(position).getOdometer();
        // All seven boxes are blanked first, so when the block below throws, the row shows nothing
        // rather than characters left from an earlier bind.
        holder.odometerTv1.setText("");
        holder.odometerTv2.setText("");
        holder.odometerTv3.setText("");
        holder.odometerTv4.setText("");
        holder.odometerTv5.setText("");
        holder.odometerTv6.setText("");
        holder.odometerTv7.setText("");
        try {


            // Entries 0 to 6 of the split result are placed in seven boxes. Shorter values are
            // padded with leading blanks so their digits sit in the rightmost boxes. A null
            // odometer throws here, is swallowed, and every box stays empty.
            while (odometer.length() < 7) {
                // For example, "4521" becomes "   4521" after three passes. A value of seven or
                // more characters is left as it is.
                odometer = " " + odometer;
            }
            // Only entries 0 to 6 are read, so for a longer value such as "12345678" the boxes
            // show 1 to 7 and the final 8 is dropped.
            String[] symbols = odometer.split("");

            // All seven entries are read before any box is set, so an out-of-range read leaves
            // every box blank rather than half filled.
            String item1 = symbols[0];
            String item2 = symbols[1];
            String item3 = symbols[2];
            String item4 = symbols[3];
            String item5 = symbols[4];
            String item6 = symbols[5];
            String item7 = symbols[6];

            System.out.println("item1 = " + item1);
            System.out.println("item2 = " + item2);
            System.out.println("item3 = " + item3);
            System.out.println("item4 = " + item4);
            System.out.println("item5 = " + item5);
            System.out.println("item6 = " + item6);

            // With "   4521", the boxes read blank, blank, blank, 4, 5, 2, 1.
            holder.odometerTv1.setText(item1);
            holder.odometerTv2.setText(item2);
            holder.odometerTv3.setText(item3);
            holder.odometerTv4.setText(item4);
            holder.odometerTv5.setText(item5);
            holder.odometerTv6.setText(item6);
            holder.odometerTv7.setText(item7);


        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VTSModelData> result;
                // An empty query returns the full list object itself, so every vehicle shows
                // again.
                if (charString.isEmpty()) {
                    result = vtsDataList;
                } else {
                    ArrayList<VTSModelData> filteredList = new ArrayList<>();
                    for (VTSModelData stringlatlong : vtsDataList) {
                        // The test is a lowercase substring match anywhere in the vehicle number:
                        // "ka0" keeps "KA01AB1234" because "ka01ab1234" contains "ka0".
                        if (stringlatlong.getVehicleNo().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(stringlatlong);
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
                // This runs on the UI thread after the background performFiltering, and it
                // replaces the displayed list wholesale, which is why the whole list is redrawn.
                searchViewListFiltered = (ArrayList<VTSModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change whenever filtering shifts a vehicle.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder bound at one position is never reused
        // at another.
        return position;
    }
}
