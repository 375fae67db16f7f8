/*
 * Lists vehicle numbers from SourceModelData entries in a RecyclerView, lets the user filter them
 * by vehicle number, and passes a tapped row to a SearchAdapterListener2 callback. The full list
 * from the constructor is kept alongside a displayed list, searchViewListFiltered, which each
 * published filter result replaces. Binding, item count and click lookup all use the displayed
 * list, while every filter run starts again from the full list. Rows are inflated from
 * vehicle_adapter and show only the vehicle number.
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

import com.gartera.Interface.SearchAdapterListener2;
import com.gartera.ModelData.SourceModelData;
import com.gartera.R;

import java.util.ArrayList;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.MyViewHolder> implements Filterable {

    /**
     * The full list given to the constructor. Filtering reads it on every query, and an empty
     * query makes it the displayed list again.
     */
    private final ArrayList<SourceModelData> VehicleModelDataList;
    /**
     * Receives the entry through onContactSelected when a row is tapped; the call comes from a
     * click handler, so it runs on the main thread.
     */
    private final SearchAdapterListener2 searchAdapterListener;
    private Context context;
    private View itemView;
    /**
     * The displayed rows, which start as the same object as the full list.
     */
    private ArrayList<SourceModelData> searchViewListFiltered;

    public SourceAdapter(final Context context, final ArrayList<SourceModelData> VehicleModelDataList, final SearchAdapterListener2 searchAdapterListener) {
        this.context = context;
        this.VehicleModelDataList = VehicleModelDataList;
        searchViewListFiltered = VehicleModelDataList;
        this.searchAdapterListener = searchAdapterListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The position indexes the displayed list, the same list the click handler reads later, so
        // the tapped row and the bound row match.
        holder.vehicleNo.setText(searchViewListFiltered.get(position).getVehicle_no());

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
                ArrayList<SourceModelData> result;
                // An empty query returns the full list object itself, so the displayed list and
                // the full list become the same reference again.
                if (charString.isEmpty()) {
                    result = VehicleModelDataList;
                } else {
                    // For example, the query "mh" against "MH12AB" and "KA01CD" keeps only
                    // "MH12AB", because lowercased "mh12ab" contains "mh".
                    ArrayList<SourceModelData> filteredList = new ArrayList<>();
                    for (SourceModelData row : VehicleModelDataList) {

                        // match on vehicle number, ignoring case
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
                // Replacing the reference and then notifying keeps getItemCount, binding and the
                // click lookup consistent with one another.
                searchViewListFiltered = (ArrayList<SourceModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    // Every position is its own view type, so rows are never recycled across positions.
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * An inner, non-static class, so the click handler can read the enclosing adapter's
     * searchViewListFiltered and searchAdapterListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNo, model, insuranceExpiry, registrationDate;

        public MyViewHolder(final View itemView) {
            super(itemView);

            vehicleNo = itemView.findViewById(R.id.vehicleNoTv);
            // The listener reads the filtered list at click time, so the callback gets the row
            // shown under the finger. getAdapterPosition returns -1 (NO_POSITION) while a layout
            // update is pending, and such a tap is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected contact in callback
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        searchAdapterListener.onContactSelected(searchViewListFiltered.get(position));
                    }
                }
            });
        }
    }
}
