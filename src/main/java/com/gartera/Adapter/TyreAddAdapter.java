/*
 * Displays TyreAddModelData records in a RecyclerView, one row per record with nine text fields,
 * and narrows the rows by a case-insensitive substring match on the vehicle number. The
 * constructor makes the displayed list and the master list the same object. The Filter from
 * getFilter builds a result from the master list, and publishResults swaps that result in and
 * redraws. getItemCount and onBindViewHolder read only the displayed list, so positions and counts
 * refer to the current filter result.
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

import com.gartera.ModelData.TyreAddModelData;
import com.gartera.R;

import java.util.ArrayList;

public class TyreAddAdapter  extends RecyclerView.Adapter<TyreAddAdapter.MyViewHolder> implements Filterable {
    /**
     * The rows currently shown. It starts as the master list itself and is replaced by
     * publishResults after each filter pass.
     */
    private ArrayList<TyreAddModelData> searchViewListFiltered;
    private View itemView;
    private int clickedItem = -1;
    /**
     * The full, unfiltered data that every filter pass scans. It holds the caller's list object,
     * so the caller's later changes appear once the adapter is notified.
     */
    private final ArrayList<TyreAddModelData> tyreAddModelMasterDataList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNoTv, axleDescriptionTv, tyreNoTv, brandTv, modelTv, oddoMeterTv, runningKmTv, crMeasurementTv, statusTv;

        public MyViewHolder(View view) {
            super(view);
            vehicleNoTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            axleDescriptionTv = (TextView) view.findViewById(R.id.axleDescriptionTv);
            tyreNoTv = (TextView) view.findViewById(R.id.tyreNoTv);
            brandTv = (TextView) view.findViewById(R.id.brandTv);
            modelTv = (TextView) view.findViewById(R.id.modelTv);
            oddoMeterTv = (TextView) view.findViewById(R.id.oddoMeterTv);
            runningKmTv = (TextView) view.findViewById(R.id.runningKmTv);
            crMeasurementTv = (TextView) view.findViewById(R.id.crMeasurementTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
        }
    }


    public TyreAddAdapter(Context context, ArrayList<TyreAddModelData> tyreModelMasterDataList) {
        this.context = context;
        this.tyreAddModelMasterDataList = tyreModelMasterDataList;
        // Because both fields hold one object, the unfiltered state and an empty-query result are
        // the same list.
        this.searchViewListFiltered = tyreModelMasterDataList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tyre_master_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each field of the record at this position in the filtered list goes into its matching
        // view, so position must be below getItemCount.
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());
        holder.axleDescriptionTv.setText(searchViewListFiltered.get(position).getAxle_description());
        holder.tyreNoTv.setText(searchViewListFiltered.get(position).getTyre_no());
        holder.brandTv.setText(searchViewListFiltered.get(position).getBrand());
        holder.modelTv.setText(searchViewListFiltered.get(position).getModel());
        holder.oddoMeterTv.setText(searchViewListFiltered.get(position).getOddometer());
        holder.runningKmTv.setText(searchViewListFiltered.get(position).getRunning_km());
        holder.crMeasurementTv.setText(searchViewListFiltered.get(position).getCurrent_measurement());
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
                ArrayList<TyreAddModelData> resultList;
                // An empty query restores the master list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = tyreAddModelMasterDataList;
                } else {
                    ArrayList<TyreAddModelData> filteredList = new ArrayList<>();
                    for (TyreAddModelData stringlatlong : tyreAddModelMasterDataList) {
                        // Both sides are lowercased, so the query "ab" keeps vehicle number
                        // "MH12AB" because "mh12ab".contains("ab"). Matches keep their master-list
                        // order.
                        if (stringlatlong.getVehicle_no().toLowerCase().contains(charString.toLowerCase())) {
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
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread. notifyDataSetChanged redraws every row because any position may have
                // shifted.
                searchViewListFiltered = (ArrayList<TyreAddModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a record's id changes whenever filtering moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means RecyclerView reuses a holder only at the
        // same position, so holders are never shared between positions.
        return position;
    }
}
