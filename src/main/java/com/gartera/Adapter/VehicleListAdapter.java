/*
 * Shows a searchable list of vehicles in which each row displays the vehicle number, registration
 * date, insurance expiry and model; rows have no click handling. The constructor's list is kept as
 * the full list and also serves as the first displayed list. The Filter from getFilter narrows the
 * full list by vehicle number and replaces the displayed list. All binding and counting then read
 * from that displayed list.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> implements Filterable {

    private Context context;

    /**
     * Full list used as the source for every filter pass. It is never modified here.
     */
    private final ArrayList<VehicleListModelData> VehicleModelDataList;

    /**
     * Rows now on screen: either the full list object or a filtered copy, reassigned only by
     * publishResults.
     */
    private ArrayList<VehicleListModelData> searchViewListFiltered;

    private View itemView;


    public VehicleListAdapter(Context context, ArrayList<VehicleListModelData> VehicleModelDataList) {
        this.context = context;
        this.VehicleModelDataList = VehicleModelDataList;
        this.searchViewListFiltered = VehicleModelDataList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills all four text views from the same displayed row. Each value is shown exactly as the
     * model returns it, with no formatting.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicleNo());
        holder.registrationDate.setText(searchViewListFiltered.get(position).getRegistration_date());
        holder.insuranceExpiry.setText(searchViewListFiltered.get(position).getInsurance_expiry());
        holder.model.setText(searchViewListFiltered.get(position).getModel());
    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }


    /**
     * The id is just the index in the displayed list, so it follows the position rather than the
     * vehicle.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNo, registrationDate, insuranceExpiry, model;


        public MyViewHolder(View itemView) {
            super(itemView);


            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            registrationDate = (TextView) itemView.findViewById(R.id.registrationDateTv);
            insuranceExpiry = (TextView) itemView.findViewById(R.id.insuranceExpiryTv);
            model = (TextView) itemView.findViewById(R.id.modelTv);


        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VehicleListModelData> result;
                // An empty query shows the full list again by handing back the original object,
                // without copying it.
                if (charString.isEmpty()) {
                    result = VehicleModelDataList;
                } else {
                    ArrayList<VehicleListModelData> filteredList = new ArrayList<>();
                    // For example, the query "B3" keeps a row with vehicle number "ab34", because
                    // both strings are lower-cased before the contains test.
                    for (VehicleListModelData row : VehicleModelDataList) {

                        // case-insensitive match on the vehicle number
                        if (row.getVehicleNo().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread after filtering. The cast matches the ArrayList always
                // stored in values, and notifyDataSetChanged redraws the rows from the new list.
                searchViewListFiltered = (ArrayList<VehicleListModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
