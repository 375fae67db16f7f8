/*
 * Shows HSDPurchaseMasterModelData rows in hsd_purchase_master_adapter item views and filters them
 * by a case-insensitive substring of the vehicle number. The caller's list serves as both the full
 * list and, at first, the shown list. A filter pass scans the full list off the UI thread, and
 * publishResults replaces the shown list and refreshes the whole RecyclerView. Binding and the
 * item count use only the shown list, and each bind writes the vehicle number to the error log.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.gartera.ModelData.HSDPurchaseMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class HSDPurchaseMasterAdapter extends RecyclerView.Adapter<HSDPurchaseMasterAdapter.MyViewHolder> implements Filterable{
    private Context context;
    /**
     * Unfiltered rows, held by reference and used as the source for every filter pass.
     */
    private final ArrayList<HSDPurchaseMasterModelData> hsdModelMasterDataList;
    /**
     * Rows on screen; replaced as a whole on each published filter result, never edited in place.
     */
    private ArrayList<HSDPurchaseMasterModelData> searchViewListFiltered;
    private int clickedItem = -1;
    private View itemView;

    public HSDPurchaseMasterAdapter(Context context, ArrayList<HSDPurchaseMasterModelData> hsdModelMasterDataList) {
        this.context = context;
        this.hsdModelMasterDataList = hsdModelMasterDataList;
        this.searchViewListFiltered = hsdModelMasterDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        itemView = layoutInflater.inflate(R.layout.hsd_purchase_master_adapter,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Concatenating with an empty string turns a null vehicle number into the text "null", so
        // the log call always gets a string; it runs on every bind, including rebinds while
        // scrolling.
        Log.e("HSD_PURCHASE",""+searchViewListFiltered.get(position).getVehicle_no());
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());
        holder.purchaseTv.setText(searchViewListFiltered.get(position).getQty());
        holder.rateTv.setText(searchViewListFiltered.get(position).getPrice());
        holder.amountTv.setText(searchViewListFiltered.get(position).getAmount());
        // The pump name view is filled from getParty_id as returned, with no lookup or formatting.
        holder.pumpNameTv.setText(searchViewListFiltered.get(position).getParty_id());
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
                ArrayList<HSDPurchaseMasterModelData> resultList;
                // An empty query hands back the full list object itself, restoring every row.
                if (charString.isEmpty()) {
                    resultList = hsdModelMasterDataList;
                } else {
                    ArrayList<HSDPurchaseMasterModelData> filteredList = new ArrayList<>();
                    for (HSDPurchaseMasterModelData row : hsdModelMasterDataList) {
                        // Case-insensitive containment: "ab12" matches "XY-AB1234" because both
                        // are lower-cased before the check.
                        if (row.getVehicle_no().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // Assigned to the adapter only in publishResults on the UI thread.
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Safe to cast since values is always set to an ArrayList of purchase rows above;
                // notifyDataSetChanged then rebinds every visible row.
                searchViewListFiltered = (ArrayList<HSDPurchaseMasterModelData>) filterResults.values;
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
        // Each position gets its own view type, so holders are never reused across different
        // positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on each bind.
         */
        private TextView vehicleNoTv,purchaseTv,rateTv,amountTv,pumpNameTv,dateTv,inStockTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            vehicleNoTv = itemView.findViewById(R.id.vehicleNoTv);
            purchaseTv = itemView.findViewById(R.id.purchaseTv);
            rateTv = itemView.findViewById(R.id.rateTv);
            amountTv = itemView.findViewById(R.id.amountTv);
            pumpNameTv = itemView.findViewById(R.id.pumpNameTv);
            inStockTv = itemView.findViewById(R.id.inStockTv);
            dateTv = itemView.findViewById(R.id.dateTv);
        }
    }
}
