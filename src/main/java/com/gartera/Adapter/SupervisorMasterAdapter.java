/*
 * Shows supervisor performance rows in a RecyclerView and lets the user search them by supervisor
 * name; each row carries name, shift, trips, net weight, and entry and exit times. The full list
 * from the constructor stays fixed. searchViewListFiltered, the displayed list, starts as the same
 * object and is swapped for each published filter result. Binding and item count read only the
 * displayed list. Each query filters the full list afresh, and an empty query shows every row
 * again.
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

import com.gartera.ModelData.SupervisorModelData;
import com.gartera.R;

import java.util.ArrayList;

public class SupervisorMasterAdapter extends RecyclerView.Adapter<SupervisorMasterAdapter.MyViewHolder> implements Filterable {
    /**
     * The full list; only the filter reads it.
     */
    private final ArrayList<SupervisorModelData> supervisorModelMasterDataList;
    private int clickedItem = -1;
    private Context context;
    private View itemView;
    /**
     * The displayed rows, indexed by adapter position.
     */
    private ArrayList<SupervisorModelData> searchViewListFiltered;

    public SupervisorMasterAdapter(final Context context, final ArrayList<SupervisorModelData> supervisorModelMasterDataList) {
        this.context = context;
        this.supervisorModelMasterDataList = supervisorModelMasterDataList;
        searchViewListFiltered = supervisorModelMasterDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.supervisor_performance_adapter, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Trips, net weight and the two times are shown exactly as given, without the "null" check
        // that applies to name and shift.
        holder.totalTripsTv.setText(searchViewListFiltered.get(position).getTrips());
        holder.totalQtyTv.setText(searchViewListFiltered.get(position).getNet_weight());
        holder.challanCreatedTimeTv.setText(searchViewListFiltered.get(position).getEntry_time());
        holder.challanExitTimeTv.setText(searchViewListFiltered.get(position).getExit_time());
        // The name and shift come through as the text "null" when absent; such views are
        // cleared.
        if(!searchViewListFiltered.get(position).getName().equals("null")) {
            holder.supervisorNameTv.setText(searchViewListFiltered.get(position).getName());
        } else {
            // Clearing the view, rather than skipping it, matters when a holder is rebound after
            // notifyDataSetChanged; otherwise it would keep the name of an entry it showed
            // earlier.
            holder.supervisorNameTv.setText("");
        }
        if(!searchViewListFiltered.get(position).getShift().equals("null")) {
            holder.shiftNameTv.setText(searchViewListFiltered.get(position).getShift());
        } else {
            holder.shiftNameTv.setText("");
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
                ArrayList<SupervisorModelData> resultList;
                // An empty query hands back the full list object, so once published, the displayed
                // list and the full list are the same reference again.
                if (charString.isEmpty()) {
                    resultList = supervisorModelMasterDataList;
                } else {
                    // A new list is built for each query, so the full list and earlier results are
                    // left untouched.
                    ArrayList<SupervisorModelData> filteredList = new ArrayList<>();
                    for (SupervisorModelData row : supervisorModelMasterDataList) {

                        // Case-insensitive substring match on the name. For example, the query
                        // "east" keeps "Team East" and drops "North Team". A name stored as the
                        // text "null" matches queries such as "nu", even though its row shows an
                        // empty name.
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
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
                // The unchecked cast holds because performFiltering stores only ArrayList values.
                // notifyDataSetChanged rebinds every visible row.
                searchViewListFiltered = (ArrayList<SupervisorModelData>) filterResults.values;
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
     * Caches the six text views that onBindViewHolder writes, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView supervisorNameTv, shiftNameTv, totalTripsTv,
                totalQtyTv, challanCreatedTimeTv, challanExitTimeTv;

        public MyViewHolder(final View itemView) {
            super(itemView);
            supervisorNameTv = itemView.findViewById(R.id.supervisorNameTv);
            shiftNameTv = itemView.findViewById(R.id.shiftNameTv);
            totalTripsTv = itemView.findViewById(R.id.totalTripsTv);
            totalQtyTv = itemView.findViewById(R.id.totalQtyTv);
            challanCreatedTimeTv = itemView.findViewById(R.id.challanCreatedTimeTv);
            challanExitTimeTv = itemView.findViewById(R.id.challanExitTimeTv);
        }
    }
}
