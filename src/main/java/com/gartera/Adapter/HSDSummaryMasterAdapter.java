/*
 * Lists HSDSummaryMasterModelData rows in hsd_summary_master_adapter item views and filters them
 * by a case-insensitive substring of the date. The full list and the shown list begin as one
 * object. A filter pass builds a new list from the full one, and publishResults swaps it in and
 * redraws. Each row fills four text fields from the current shown list.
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

import com.gartera.ModelData.HSDSummaryMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class HSDSummaryMasterAdapter extends RecyclerView.Adapter<HSDSummaryMasterAdapter.MyViewHolder> implements Filterable{
    private Context context;
    /**
     * Source list for filtering; never replaced, so an empty query can always return every row.
     */
    private final ArrayList<HSDSummaryMasterModelData> hsdModelMasterDataList;
    /**
     * The list positions refer to; changed only in publishResults.
     */
    private ArrayList<HSDSummaryMasterModelData> searchViewListFiltered;
    private int clickedItem = -1;
    private View itemView;

    public HSDSummaryMasterAdapter(Context context, ArrayList<HSDSummaryMasterModelData> hsdModelMasterDataList) {
        this.context = context;
        this.hsdModelMasterDataList = hsdModelMasterDataList;
        this.searchViewListFiltered = hsdModelMasterDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        itemView = layoutInflater.inflate(R.layout.hsd_summary_master_adapter,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       // Each bind writes four values from the row at this position of the shown list.
       holder.issueDateSummaryTv.setText(searchViewListFiltered.get(position).getDate());
        holder.issueSummaryTv.setText(searchViewListFiltered.get(position).getIssue());
        holder.purchaseSummaryTv.setText(searchViewListFiltered.get(position).getPurchase());
        holder.inStockTv.setText(searchViewListFiltered.get(position).getStock());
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
                ArrayList<HSDSummaryMasterModelData> resultList;
                // An empty query reuses the full list object instead of copying it.
                if (charString.isEmpty()) {
                    resultList = hsdModelMasterDataList;
                } else {
                    ArrayList<HSDSummaryMasterModelData> filteredList = new ArrayList<>();
                    for (HSDSummaryMasterModelData row : hsdModelMasterDataList) {
                        // Unlike the other HSD adapters, rows match on their date string, so a
                        // query such as "2023-0" keeps every row whose date contains that text,
                        // ignoring case.
                        if (row.getDate().toLowerCase().contains(charString.toLowerCase())) {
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
                // values always holds an ArrayList of summary rows, so the cast holds;
                // notifyDataSetChanged rebinds every visible row.
                searchViewListFiltered = (ArrayList<HSDSummaryMasterModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change whenever the shown list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps each holder tied to one position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView issueDateSummaryTv,issueSummaryTv,purchaseSummaryTv,inStockTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            issueDateSummaryTv = itemView.findViewById(R.id.issueDateSummaryTv);
            issueSummaryTv = itemView.findViewById(R.id.issueSummaryTv);
            purchaseSummaryTv = itemView.findViewById(R.id.purchaseSummaryTv);
            inStockTv = itemView.findViewById(R.id.inStockTv);
        }
    }
}
