/*
 * Shows a searchable, expandable list of vehicles. Each row has a header with the vehicle number
 * and colored document-status views, plus a detail section with engine, chassis, dates, financer
 * and expiry values. Binding shows the detail section only for the position held in clickedItem
 * and resets every other row to its collapsed look. Tapping a header stores that position, rebinds
 * all rows and expands the tapped holder at once. The Filter from getFilter replaces the displayed
 * list with the rows whose vehicle number contains the query.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehicleMasterAdapter extends RecyclerView.Adapter<VehicleMasterAdapter.MyViewHolder> implements Filterable {

    private Context context;

    /**
     * Full list that the filter reads; it is never modified here.
     */
    private final ArrayList<VehicleListModelData> VehicleModelMasterDataList;

    /**
     * Rows now displayed. Positions used by binding, clickedItem and the click listeners all index
     * this list.
     */
    private ArrayList<VehicleListModelData> searchViewListFiltered;

    private View itemView;
    /**
     * -1 means no row is expanded. Otherwise this is the index in the displayed list of the row
     * whose detail section stays visible when rows are rebound.
     */
    private int clickedItem = -1;


    public VehicleMasterAdapter(Context context, ArrayList<VehicleListModelData> VehicleModelMasterDataList) {
        this.context = context;
        this.VehicleModelMasterDataList = VehicleModelMasterDataList;
        this.searchViewListFiltered = VehicleModelMasterDataList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_master_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The vehicle number goes into three separate text views (vehicle, vehicleNoTv and
     * vehicleTv11); the other detail fields are copied as the model returns them.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.vehicle.setText(searchViewListFiltered.get(position).getVehicleNo());

        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicleNo());
        holder.engineNoTv.setText(searchViewListFiltered.get(position).getEngine_no());
        holder.chassisNoTv.setText(searchViewListFiltered.get(position).getChassis_no());
        holder.regDateTv.setText(searchViewListFiltered.get(position).getRegistration_date());
        holder.financerTv.setText(searchViewListFiltered.get(position).getFinancer_name());
        holder.permitTv.setText(searchViewListFiltered.get(position).getPermit_expiry());
        holder.roadTaxTv.setText(searchViewListFiltered.get(position).getRoad_tax_expiry());
        holder.fitnessTv.setText(searchViewListFiltered.get(position).getFitness_expiry());
        holder.polutionTv.setText(searchViewListFiltered.get(position).getPolution_expiry());
        holder.insuranceTv.setText(searchViewListFiltered.get(position).getInsurance_expiry());
        holder.vehicleTv11.setText(searchViewListFiltered.get(position).getVehicleNo());

        // The five documents (fitness, pollution, road tax, insurance and permit) each set one of
        // three drawables on a pair of text views. The checks run in the order active, expiring,
        // expired, and only the exact string "1" counts. A row flagged both active and expired
        // therefore shows as active. If no flag is "1", the pair keeps whatever background it
        // already had.
        if (searchViewListFiltered.get(position).getFitness_active().equals("1")) {
            holder.fitnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
            holder.fitnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
        } else if (searchViewListFiltered.get(position).getFitness_expiring().equals("1")) {
            holder.fitnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
            holder.fitnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
        } else if (searchViewListFiltered.get(position).getFitness_expired().equals("1")) {
            holder.fitnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
            holder.fitnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
        }
        if (searchViewListFiltered.get(position).getPolution_active().equals("1")) {
            holder.polnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
            holder.polnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
        } else if (searchViewListFiltered.get(position).getPolution_expiring().equals("1")) {
            holder.polnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
            holder.polnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
        } else if (searchViewListFiltered.get(position).getPolution_expired().equals("1")) {
            holder.polnTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
            holder.polnTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
        }
        if (searchViewListFiltered.get(position).getRoad_tax_active().equals("1")) {
            holder.rtaxTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
            holder.rtaxTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
        } else if (searchViewListFiltered.get(position).getRoad_tax_expiring().equals("1")) {
            holder.rtaxTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
            holder.rtaxTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
        } else if (searchViewListFiltered.get(position).getRoad_tax_expired().equals("1")) {
            holder.rtaxTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
            holder.rtaxTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
        }
        if (searchViewListFiltered.get(position).getInsurance_active().equals("1")) {
            holder.insuTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
            holder.insuTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
        } else if (searchViewListFiltered.get(position).getInsurance_expiring().equals("1")) {
            holder.insuTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
            holder.insuTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
        } else if (searchViewListFiltered.get(position).getInsurance_expired().equals("1")) {
            holder.insuTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
            holder.insuTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
        }
        if (searchViewListFiltered.get(position).getPermit_active().equals("1")) {
            holder.prmtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
            holder.prmtTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.active11));
        } else if (searchViewListFiltered.get(position).getPermit_expiring().equals("1")) {
            holder.prmtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
            holder.prmtTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring11));
        } else if (searchViewListFiltered.get(position).getPermit_expired().equals("1")) {
            holder.prmtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
            holder.prmtTv1.setBackground(ContextCompat.getDrawable(context, R.drawable.expired11));
        }
        // The purchase date is written only when it is not the literal text "null". Otherwise
        // purchaseDateTv keeps its current text, which for a newly inflated holder is the text
        // from the layout.
        if (!searchViewListFiltered.get(position).getPurchase_date().equals("null"))
            holder.purchaseDateTv.setText(searchViewListFiltered.get(position).getPurchase_date());

        // For the expanded row, only the detail section is set here; its two header layouts keep
        // the state the click handler gave them. Every other row is reset to collapsed, with
        // vehicleLayout shown and vehicleLayout1 hidden.
        if (position == clickedItem) {
            holder.vehicleDetailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.vehicleDetailLayout.setVisibility(View.GONE);
            holder.vehicleLayout.setVisibility(View.VISIBLE);
            holder.vehicleLayout1.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind, replacing the old one. It captures the
        // bind-time position, which is therefore the row's current index in the displayed list.
        holder.vehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // notifyDataSetChanged only schedules a rebind, so this holder is expanded right
                // away by the lines below. The later rebind keeps its details visible because
                // position equals clickedItem. For example, if row 2 is expanded and row 5's
                // header is tapped, clickedItem becomes 5, and the rebind hides row 2's details
                // and restores its header.
                clickedItem = position;
                notifyDataSetChanged();
                holder.vehicleLayout1.setVisibility(View.VISIBLE);
                holder.vehicleLayout.setVisibility(View.GONE);
                holder.vehicleDetailLayout.setVisibility(View.VISIBLE);
            }
        });
        // Collapses this holder by hiding its details and swapping back the header layouts. Only
        // views change here; clickedItem keeps its value.
        holder.vehicleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.vehicleLayout1.setVisibility(View.GONE);
                holder.vehicleLayout.setVisibility(View.VISIBLE);
                holder.vehicleDetailLayout.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }


    /**
     * The id equals the index in the displayed list, so after filtering the same id belongs to a
     * different vehicle.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a recycled holder only ever returns to the position
     * it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The status views come in pairs, such as prmtTv with prmtTv1 and fitnTv with fitnTv1.
         * onBindViewHolder always gives both views of a pair the same background.
         */
        private TextView vehicle, engineNoTv, vehicleNoTv, chassisNoTv, regDateTv, financerTv,
                purchaseDateTv, permitTv, roadTaxTv, fitnessTv, polutionTv, insuranceTv, prmtTv, rtaxTv,
                fitnTv, polnTv, insuTv, prmtTv1, rtaxTv1,
                fitnTv1, polnTv1, insuTv1, vehicleTv11;
        private LinearLayout vehicleLayout, vehicleDetailLayout, vehicleLayout1;


        public MyViewHolder(View itemView) {
            super(itemView);


            vehicle = (TextView) itemView.findViewById(R.id.vehicleTv);

            engineNoTv = (TextView) itemView.findViewById(R.id.engineNoTv);
            vehicleNoTv = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            chassisNoTv = (TextView) itemView.findViewById(R.id.chassisNoTv);
            regDateTv = (TextView) itemView.findViewById(R.id.regDateTv);
            financerTv = (TextView) itemView.findViewById(R.id.financerTv);
            purchaseDateTv = (TextView) itemView.findViewById(R.id.purchaseDateTv);
            permitTv = (TextView) itemView.findViewById(R.id.permitTv);
            roadTaxTv = (TextView) itemView.findViewById(R.id.roadTaxTv);
            fitnessTv = (TextView) itemView.findViewById(R.id.fitnessTv);
            polutionTv = (TextView) itemView.findViewById(R.id.polutionTv);
            insuranceTv = (TextView) itemView.findViewById(R.id.insuranceTv);

            // vehicleLayout, vehicleLayout1 and vehicleDetailLayout are the three containers whose
            // visibility onBindViewHolder and the two click listeners switch.
            vehicleLayout = (LinearLayout) itemView.findViewById(R.id.vehicleLayout);

            vehicleDetailLayout = (LinearLayout) itemView.findViewById(R.id.vehicleDetailLayout);
            vehicleLayout1 = (LinearLayout) itemView.findViewById(R.id.vehicleLayout1);
            vehicleTv11 = (TextView) itemView.findViewById(R.id.vehicleTv11);
            prmtTv = (TextView) itemView.findViewById(R.id.prmtTv);
            rtaxTv = (TextView) itemView.findViewById(R.id.rtaxTv);
            fitnTv = (TextView) itemView.findViewById(R.id.fitnTv);
            polnTv = (TextView) itemView.findViewById(R.id.polnTv);
            insuTv = (TextView) itemView.findViewById(R.id.insuTv);
            prmtTv1 = (TextView) itemView.findViewById(R.id.prmtTv1);
            rtaxTv1 = (TextView) itemView.findViewById(R.id.rtaxTv1);
            fitnTv1 = (TextView) itemView.findViewById(R.id.fitnTv1);
            polnTv1 = (TextView) itemView.findViewById(R.id.polnTv1);
            insuTv1 = (TextView) itemView.findViewById(R.id.insuTv1);

        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VehicleListModelData> resultList;
                // With an empty query the full list object itself becomes the result, which brings
                // back every row.
                if (charString.isEmpty()) {
                    resultList = VehicleModelMasterDataList;
                } else {
                    ArrayList<VehicleListModelData> filteredList = new ArrayList<>();
                    // For example, the query "Ka01" keeps a row whose vehicle number is "KA01XY9",
                    // because both sides are lower-cased before contains is checked.
                    for (VehicleListModelData row : VehicleModelMasterDataList) {

                        // case-insensitive match on the vehicle number
                        if (row.getVehicleNo().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread. The cast matches the ArrayList always placed in values,
                // and notifyDataSetChanged rebinds every row, including its expanded or collapsed
                // state.
                searchViewListFiltered = (ArrayList<VehicleListModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
