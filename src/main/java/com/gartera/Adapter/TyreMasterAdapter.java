/*
 * Displays TyreMasterModelData records in a RecyclerView, one row per tyre with nine text fields,
 * and narrows them by a case-insensitive substring match on the tyre number. The unfiltered list
 * and the displayed list begin as the same object. A Filter builds a new displayed list, or
 * returns the unfiltered one for an empty query, and publishResults installs it and redraws.
 * Binding and counting read only the displayed list, so positions follow the current filter
 * result.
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

import com.gartera.ModelData.TyreMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class TyreMasterAdapter extends RecyclerView.Adapter<TyreMasterAdapter.MyViewHolder> implements Filterable {
    /**
     * The list the RecyclerView currently shows. publishResults swaps it for each filter result.
     */
    private ArrayList<TyreMasterModelData> searchViewListFiltered;
    private View itemView;
    private int clickedItem = -1;
    /**
     * The caller's full list, kept by reference. Every filter pass scans it from the start, so
     * results never depend on earlier queries.
     */
    private final ArrayList<TyreMasterModelData> tyreModelMasterDataList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tyreNoTv, brandTv, modelTv, locationTv, oddoMeterTv, runningKmTv, crMeasurementTv, prMeasurementTv, statusTv;

        public MyViewHolder(View view) {
            super(view);
            tyreNoTv = (TextView) view.findViewById(R.id.tyreNoTv);
            brandTv = (TextView) view.findViewById(R.id.brandTv);
            modelTv = (TextView) view.findViewById(R.id.modelTv);
            locationTv = (TextView) view.findViewById(R.id.locationTv);
            oddoMeterTv = (TextView) view.findViewById(R.id.oddoMeterTv);
            runningKmTv = (TextView) view.findViewById(R.id.runningKmTv);
            crMeasurementTv = (TextView) view.findViewById(R.id.crMeasurementTv);
            prMeasurementTv = (TextView) view.findViewById(R.id.prMeasurementTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
        }
    }


    public TyreMasterAdapter(Context context, ArrayList<TyreMasterModelData> tyreModelMasterDataList) {
        this.context = context;
        this.tyreModelMasterDataList = tyreModelMasterDataList;
        // Starting with the same object means all rows show until a filter result is published.
        this.searchViewListFiltered = tyreModelMasterDataList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so RecyclerView can add it and
        // it still gets the parent's layout params.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tyre_master_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Fields come from the record at this position of the displayed list, including location
        // and both current and previous measurements.
        holder.tyreNoTv.setText(searchViewListFiltered.get(position).getTyre_no());
        holder.brandTv.setText(searchViewListFiltered.get(position).getBrand());
        holder.modelTv.setText(searchViewListFiltered.get(position).getModel());
        holder.locationTv.setText(searchViewListFiltered.get(position).getLocation());
        holder.oddoMeterTv.setText(searchViewListFiltered.get(position).getOddometer());
        holder.runningKmTv.setText(searchViewListFiltered.get(position).getRunning_km());
        holder.crMeasurementTv.setText(searchViewListFiltered.get(position).getCurrent_measurement());
        holder.prMeasurementTv.setText(searchViewListFiltered.get(position).getPrevious_measurement());
        holder.statusTv.setText(searchViewListFiltered.get(position).getStatus());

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
                ArrayList<TyreMasterModelData> resultList;
                // Clearing the query hands back the unfiltered list object itself, which shows
                // every tyre again.
                if (charString.isEmpty()) {
                    resultList = tyreModelMasterDataList;
                } else {
                    ArrayList<TyreMasterModelData> filteredList = new ArrayList<>();
                    for (TyreMasterModelData stringlatlong : tyreModelMasterDataList) {
                        // The match is a lowercase substring test anywhere in the tyre number:
                        // "t12" keeps "TR-T1234" because "tr-t1234" contains "t12".
                        if (stringlatlong.getTyre_no().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(stringlatlong);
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
                // publishResults runs on the UI thread once the background performFiltering
                // finishes. The whole list is redrawn because rows may have moved or vanished.
                searchViewListFiltered = (ArrayList<TyreMasterModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The id is just the current position, so it does not follow a tyre across filter changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps RecyclerView from binding a holder made for one
        // position to another position.
        return position;
    }
}
