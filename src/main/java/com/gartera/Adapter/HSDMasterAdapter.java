/*
 * Binds a list of HSDMasterModelData rows into hsd_master_adapter item views for a RecyclerView
 * and narrows them by a case-insensitive substring match on the vehicle number. The constructor
 * makes the full list and the shown list the same object. The filter's background step builds the
 * result from the full list, and publishResults swaps that result in and calls
 * notifyDataSetChanged. onBindViewHolder and getItemCount read only the shown list, so positions
 * always index the last published result.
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

import com.gartera.ModelData.HSDMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class HSDMasterAdapter extends RecyclerView.Adapter<HSDMasterAdapter.MyViewHolder> implements Filterable{
    private Context context;
    /**
     * Full list from the caller, kept by reference; every filter pass reads from it, so clearing
     * the query brings back every row.
     */
    private final ArrayList<HSDMasterModelData> hsdModelMasterDataList;
    /**
     * Rows currently displayed; starts as the very same list object as the full list and is
     * reassigned only in publishResults.
     */
    private ArrayList<HSDMasterModelData> searchViewListFiltered;
    private int clickedItem = -1;
    private View itemView;

    public HSDMasterAdapter(Context context, ArrayList<HSDMasterModelData> hsdModelMasterDataList) {
        this.context = context;
        this.hsdModelMasterDataList = hsdModelMasterDataList;
        this.searchViewListFiltered = hsdModelMasterDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The itemView field is overwritten on every inflation, so it only ever holds the most
        // recently created row view.
        itemView = layoutInflater.inflate(R.layout.hsd_master_adapter,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each model value goes straight into its TextView, in the same order the holder looked
        // the views up.
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());
        holder.issueTv.setText(searchViewListFiltered.get(position).getQty());
        holder.rateTv.setText(searchViewListFiltered.get(position).getPrice());
        holder.amountTv.setText(searchViewListFiltered.get(position).getAmount());
        holder.preTv.setText(searchViewListFiltered.get(position).getPrevious_km());
        holder.curTv.setText(searchViewListFiltered.get(position).getCurrent_km());
        holder.avgTv.setText(searchViewListFiltered.get(position).getAvg_km());
        holder.dateTv.setText(searchViewListFiltered.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return searchViewListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<HSDMasterModelData> resultList;
                // An empty query yields the full list itself rather than a copy, so typing "ab"
                // and then clearing it shows all rows again.
                if (charString.isEmpty()) {
                    resultList = hsdModelMasterDataList;
                } else {
                    ArrayList<HSDMasterModelData> filteredList = new ArrayList<>();
                    for (HSDMasterModelData row : hsdModelMasterDataList) {
                        // Both sides are lower-cased, so a query of "MH12" matches a vehicle
                        // number "mh12ab1234".
                        if (row.getVehicle_no().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // The shown list is only replaced in publishResults, on the UI thread.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of this row
                // type in values.
                searchViewListFiltered = (ArrayList<HSDMasterModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position in the shown list, so the same row can get a different id after
        // filtering.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so RecyclerView
        // only recycles a holder for the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNoTv,issueTv,rateTv,amountTv,preTv,curTv,avgTv,dateTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            vehicleNoTv = itemView.findViewById(R.id.vehicleNoTv);
            issueTv = itemView.findViewById(R.id.issueTv);
            rateTv = itemView.findViewById(R.id.rateTv);
            amountTv = itemView.findViewById(R.id.amountTv);
            preTv = itemView.findViewById(R.id.preTv);
            curTv = itemView.findViewById(R.id.curTv);
            avgTv = itemView.findViewById(R.id.avgTv);
            dateTv = itemView.findViewById(R.id.dateTv);
        }
    }
}
