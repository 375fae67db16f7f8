/*
 * Shows a searchable list of vehicles in which each row displays only the vehicle number, and
 * hands a tapped row to a SearchAdapterListener. The adapter keeps two list references: the full
 * list passed to the constructor, and the displayed list, which starts as that same object. The
 * Filter from getFilter builds a new displayed list from the full one and swaps it in. After that,
 * every count, bind and click reads from the displayed list.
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

import com.gartera.Interface.SearchAdapterListener;
import com.gartera.ModelData.VehicleListModelData;
import com.gartera.R;

import java.util.ArrayList;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.MyViewHolder> implements Filterable {

    private Context context;

    private final ArrayList<VehicleListModelData> VehicleModelDataList;

    /**
     * Rows now on screen. This is either the full list itself or a filtered copy, and it is
     * replaced only in publishResults.
     */
    private ArrayList<VehicleListModelData> searchViewListFiltered;
    private final SearchAdapterListener searchAdapterListener;

    private View itemView;


    public VehicleAdapter(Context context, ArrayList<VehicleListModelData> VehicleModelDataList, SearchAdapterListener listener) {
        this.context = context;
        this.VehicleModelDataList = VehicleModelDataList;
        this.searchViewListFiltered = VehicleModelDataList;
        this.searchAdapterListener = listener;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicleNo());


    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }


    /**
     * The id equals the row's index in the displayed list, so the same id names a different
     * vehicle once a filter changes that list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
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

            // The listener is set once per holder. It reads the holder's adapter position when the
            // click happens, so it passes the row shown there now in the filtered list, not the
            // row present when the holder was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchAdapterListener.onContactSelected(searchViewListFiltered.get(getAdapterPosition()));
                }
            });

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<VehicleListModelData> resultList;
                // Runs on the Filter's worker thread and only reads the full list. An empty query
                // returns the full list object itself rather than a copy, which restores the
                // unfiltered view.
                if (charString.isEmpty()) {
                    resultList = VehicleModelDataList;
                } else {
                    ArrayList<VehicleListModelData> filteredList = new ArrayList<>();
                    // For the query "ab", a row whose vehicle number is "XY12AB34" is kept,
                    // because both sides become lower case before contains is checked.
                    for (VehicleListModelData row : VehicleModelDataList) {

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
                // Runs on the main thread. The cast holds because performFiltering always stores
                // an ArrayList in values, and notifyDataSetChanged rebinds every visible row from
                // the new list.
                searchViewListFiltered = (ArrayList<VehicleListModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
