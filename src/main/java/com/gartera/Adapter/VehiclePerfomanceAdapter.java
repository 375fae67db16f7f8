/*
 * Shows a searchable list of performance figures per vehicle: vehicle number, trips, quantity,
 * fuel consumption, fuel average, expenses and net earning. The constructor's list is both the
 * full list and the first displayed list. The Filter from getFilter keeps rows whose vehicle
 * number contains the query, ignoring case, and swaps the result in as the displayed list. Binding
 * and counting read from that displayed list, and rows have no click handling.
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

import com.gartera.ModelData.VehiclePerformanceModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehiclePerfomanceAdapter extends RecyclerView.Adapter<VehiclePerfomanceAdapter.MyViewHolder> implements Filterable {

    private Context context;

    /**
     * Full list of VehiclePerformanceModelData rows. The filter reads it and nothing here changes
     * it.
     */
    private final ArrayList<VehiclePerformanceModelData> driverModelMasterDataList;

    /**
     * Rows now displayed: the full list object or a filtered copy, reassigned only by
     * publishResults.
     */
    private ArrayList<VehiclePerformanceModelData> searchViewListFiltered;

    private View itemView;
    private int clickedItem = -1;

    public VehiclePerfomanceAdapter(Context context, ArrayList<VehiclePerformanceModelData> driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
        this.searchViewListFiltered = driverModelMasterDataList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_performance_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The seven values are shown exactly as the model returns them; nothing is calculated or
     * formatted here.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

         holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());
        holder.tripsTv.setText(searchViewListFiltered.get(position).getTrips());
        holder.qtyTv.setText(searchViewListFiltered.get(position).getQty());
        holder.fuelConsTv.setText(searchViewListFiltered.get(position).getFuel_consumption());
        holder.fuelAvgTv.setText(searchViewListFiltered.get(position).getFuel_avg());
        holder.expensesTv.setText(searchViewListFiltered.get(position).getExpense());
        holder.netEarnTv.setText(searchViewListFiltered.get(position).getNet_earning());

    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }


    /**
     * The id is the index in the displayed list, so it follows the position rather than a
     * particular vehicle.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is reused only for the position it was
     * inflated for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView  driverNameTv, vehicleNoTv, tripsTv, qtyTv, avgQtyTv,fuelConsTv,
                fuelAvgTv, expensesTv,netEarnTv;


        /**
         * Looks up the seven views that onBindViewHolder fills from vehicle_performance_adapter.
         * Each lookup happens once per holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);



            vehicleNoTv = (TextView) itemView.findViewById(R.id.vehicleNoTv);
            tripsTv = (TextView) itemView.findViewById(R.id.tripsTv);
            qtyTv = (TextView) itemView.findViewById(R.id.qtyTv);
            fuelConsTv = (TextView) itemView.findViewById(R.id.fuelConsTv);
            fuelAvgTv = (TextView) itemView.findViewById(R.id.fuelAvgTv);
            expensesTv = (TextView) itemView.findViewById(R.id.expensesTv);
            netEarnTv = (TextView) itemView.findViewById(R.id.netEarnTv);


        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VehiclePerformanceModelData> result;
                // An empty query returns the original full list object without copying it, which
                // shows every row again.
                if (charString.isEmpty()) {
                    result = driverModelMasterDataList;
                } else {
                    ArrayList<VehiclePerformanceModelData> filteredList = new ArrayList<>();
                    // For example, the query "mh" keeps a row whose vehicle number is "MH04ZZ1",
                    // because both strings are lower-cased before the contains test.
                    for (VehiclePerformanceModelData row : driverModelMasterDataList) {

                        // case-insensitive match on the vehicle number
                        if (row.getVehicle_no().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread. The cast matches the ArrayList always stored in values,
                // and notifyDataSetChanged redraws the rows from the new list.
                searchViewListFiltered = (ArrayList<VehiclePerformanceModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
