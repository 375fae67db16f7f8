/*
 * Lists drivers by name, filters them with a case-insensitive name search, and reports a tapped
 * driver to a SearchAdapterListener1. The master list from the constructor stays the source for
 * every filter pass, while searchViewListFiltered holds what is shown. Binding, counting and
 * clicks all read the filtered list, so a tap maps to the row as currently displayed.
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

import com.gartera.Interface.SearchAdapterListener1;
import com.gartera.ModelData.DriverModelData;
import com.gartera.R;

import java.util.ArrayList;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.MyViewHolder> implements Filterable {

    private View itemView;
    private Context context;
    private final ArrayList<DriverModelData>driverModelDataList;
    private ArrayList<DriverModelData> searchViewListFiltered;
    /**
     * Set once in the constructor; each holder's click handler calls onContactSelected on it.
     */
    private final SearchAdapterListener1 searchAdapterListener1;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView driverNameTv;
        public MyViewHolder(View view) {
            super(view);
            // The name is shown in the vehicleNoTv view of the shared vehicle_adapter row layout.
            driverNameTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current adapter position, which indexes
                    // the filtered list. For example, with the query "ki" showing only "Kiran",
                    // tapping the first row selects Kiran, not the master list's first driver.
                    searchAdapterListener1.onContactSelected(searchViewListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }

    public DriverAdapter(Context context, ArrayList<DriverModelData>driverModelDataList, SearchAdapterListener1 searchAdapterListener1) {
        this.context = context;
        this.driverModelDataList = driverModelDataList;
        // Both fields start as the same list object, so the unfiltered view shows the caller's
        // rows.
        this.searchViewListFiltered = driverModelDataList;
        this.searchAdapterListener1 = searchAdapterListener1;
    }
    @Override
    public DriverAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DriverAdapter.MyViewHolder holder, final int position) {
        holder.driverNameTv.setText(searchViewListFiltered.get(position).getName());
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
                ArrayList<DriverModelData> resultList;
                // An empty query restores the master list itself rather than a copy.
                if(charString.isEmpty()){
                    resultList = driverModelDataList;
                }else{
                    ArrayList<DriverModelData> filteredList = new ArrayList<>();
                    for(DriverModelData row : driverModelDataList){
                        // Example: the query "RA" lowercased to "ra" keeps "Ravi" and "Kiran"; a
                        // query matching no name yields an empty list and zero rows.
                        if(row.getName().toLowerCase().contains(charString.toLowerCase())){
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
                // This runs on the UI thread after performFiltering finishes in the background. A
                // full refresh is used because both the row count and the rows at each position
                // may change.
                searchViewListFiltered = (ArrayList<DriverModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

}
