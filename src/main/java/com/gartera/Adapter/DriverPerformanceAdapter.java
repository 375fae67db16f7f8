/*
 * Shows each driver's trips and quantity, with a filter on driver name. Like the master driver
 * list, it keeps the constructor's list as the unfiltered source. It binds from
 * searchViewListFiltered, which getFilter replaces before notifying the RecyclerView. Every bind
 * and count reads the filtered list, so positions always refer to the current query's result.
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

import com.gartera.ModelData.DriverPerformanceModelData;
import com.gartera.R;

import java.util.ArrayList;

public class DriverPerformanceAdapter extends RecyclerView.Adapter<DriverPerformanceAdapter.MyViewHolder> implements Filterable {

    /**
     * Every query scans this full list, so consecutive searches do not compound.
     */
    private final ArrayList<DriverPerformanceModelData> driverModelMasterDataList;
    /**
     * Starts as the same object as the source and is replaced in publishResults.
     */
    private ArrayList<DriverPerformanceModelData> searchViewListFiltered;
    private View itemView;
    private Context context;
    private int clickedItem = -1;

    public DriverPerformanceAdapter(Context context, ArrayList<DriverPerformanceModelData> driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
        searchViewListFiltered = driverModelMasterDataList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNoTv,driverNameTv,tripsTv,qtyTv; // init the item view's

        /**
         * Looks up the four row views once per holder, from driver_performance_adapter.
         */
        public MyViewHolder(View view) {
            super(view);

            vehicleNoTv = view.findViewById(R.id.vehicleNoTv);
            driverNameTv = view.findViewById(R.id.driverNameTv);
            tripsTv = view.findViewById(R.id.tripsTv);
            qtyTv = view.findViewById(R.id.qtyTv);

        }
    }

    public DriverPerformanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_performance_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The vehicle-number view is filled from getPresent().
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getPresent());
        // The driver name, trips and quantity are shown exactly as the model returns them.
        holder.driverNameTv.setText(searchViewListFiltered.get(position).getDriver_name());
        holder.tripsTv.setText(searchViewListFiltered.get(position).getTrips());
        holder.qtyTv.setText(searchViewListFiltered.get(position).getQty());
    }

    /**
     * Counts the filtered list, so a query with no matches shows an empty list.
     */
    public int getItemCount() {
        return searchViewListFiltered.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<DriverPerformanceModelData> resultList;

                // An empty query hands back the source list object itself.
                if (charString.isEmpty()) {

                    resultList = driverModelMasterDataList;
                } else {

                    ArrayList<DriverPerformanceModelData> filteredList = new ArrayList<>();

                    for (DriverPerformanceModelData row : driverModelMasterDataList) {

                        // Matching is a case-insensitive substring test on driver_name. For
                        // example, "an" keeps "Mohan" and "Anil" but not "Ravi".
                        if (row.getDriver_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                // The chosen list is passed to publishResults through FilterResults.values; count
                // is not set.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread under Android's Filter, so the list swap and notify
                // happen where the RecyclerView can redraw.
                searchViewListFiltered = (ArrayList<DriverPerformanceModelData>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public long getItemId(int position) {
        // The id is the index in the shown list, so it changes meaning after each filter.
        return position;
    }

    /**
     * With one view type per position, holders are reused only for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        // each position gets its own view type
        return position;
    }

}
