/*
 * Shows report rows in a RecyclerView and lets the user search them by vehicle number; each row
 * carries gate pass, challan, vehicle, weights, times and status. Two lists are kept: the full
 * list from the constructor, which is never replaced, and searchViewListFiltered, the displayed
 * list. The displayed list starts as the same object and is replaced each time a filter run
 * publishes. Binding and item count read only the displayed list, while filtering always scans the
 * full list. Each new query therefore starts from all rows, not from the previous result. Callers
 * obtain a Filter from getFilter and call filter(text) on it.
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

import com.gartera.ModelData.ReportsMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class ReportsMasterAdapter extends RecyclerView.Adapter<ReportsMasterAdapter.MyViewHolder> implements Filterable {
    /**
     * The full, unfiltered data; the filter reads it on every query, but nothing here modifies it.
     */
    private final ArrayList<ReportsMasterModelData> reportsModelMasterDataList;
    private int clickedItem = -1;
    private Context context;
    private View itemView;
    /**
     * The rows currently displayed. This is the same object as the full list until a non-empty
     * query is published, and it goes back to being that object on an empty query.
     */
    private ArrayList<ReportsMasterModelData> searchViewListFiltered;

    public ReportsMasterAdapter(final Context context, final ArrayList<ReportsMasterModelData> reportsModelMasterDataList) {
        this.context = context;
        this.reportsModelMasterDataList = reportsModelMasterDataList;
        searchViewListFiltered = reportsModelMasterDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_master_adapter, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Positions index the displayed list, so after a search position 0 is the first match, not
        // the first report.
        holder.gatePassTv.setText(searchViewListFiltered.get(position).getGatepass_no());
        holder.challanNoTv.setText(searchViewListFiltered.get(position).getChallan_no());
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());
        holder.gross_wtTv.setText(searchViewListFiltered.get(position).getGross_weight());
        holder.tareWtTv.setText(searchViewListFiltered.get(position).getTare_weight());
        holder.entryTmTv.setText(searchViewListFiltered.get(position).getEntry_time());
        holder.tareWtTmTv.setText(searchViewListFiltered.get(position).getTare_weight_time());
        holder.grossWtTmTv.setText(searchViewListFiltered.get(position).getGross_weight_time());
        holder.exitTmTv.setText(searchViewListFiltered.get(position).getExit_time());
        holder.statusTv.setText(searchViewListFiltered.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ReportsMasterModelData> resultList;
                if (charString.isEmpty()) {
                    // The result is kept local here; only publishResults assigns the field, so
                    // the list changes together with the UI notification.
                    resultList = reportsModelMasterDataList;
                } else {
                    // A fresh list is built for each query, so earlier results are never reused or
                    // modified.
                    ArrayList<ReportsMasterModelData> filteredList = new ArrayList<>();
                    for (ReportsMasterModelData row : reportsModelMasterDataList) {

                        // Case-insensitive substring test on the vehicle number. For example, the
                        // query "ab12" lowercases to "ab12", which keeps "MH-AB1234" (lowercased
                        // "mh-ab1234") and drops "MH-CD5678".
                        if (row.getVehicle_no().toLowerCase().contains(charString.toLowerCase())) {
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
                // The unchecked cast holds because performFiltering only ever stores an ArrayList.
                // notifyDataSetChanged redraws every row, since the new list may differ at any
                // position.
                searchViewListFiltered = (ArrayList<ReportsMasterModelData>) filterResults.values;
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
     * Caches the ten text views that onBindViewHolder writes, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView gatePassTv, challanNoTv, vehicleNoTv, gross_wtTv, tareWtTv, entryTmTv,
                tareWtTmTv, grossWtTmTv, exitTmTv, createTmTv, statusTv;

        public MyViewHolder(final View itemView) {
            super(itemView);
            gatePassTv = itemView.findViewById(R.id.gatePassTv);
            challanNoTv = itemView.findViewById(R.id.challanNoTv);
            vehicleNoTv = itemView.findViewById(R.id.vehicleNoTv);
            gross_wtTv = itemView.findViewById(R.id.gross_wtTv);
            tareWtTv = itemView.findViewById(R.id.tareWtTv);
            entryTmTv = itemView.findViewById(R.id.entryTmTv);
            tareWtTmTv = itemView.findViewById(R.id.tareWtTmTv);
            grossWtTmTv = itemView.findViewById(R.id.grossWtTmTv);
            exitTmTv = itemView.findViewById(R.id.exitTmTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }
}
