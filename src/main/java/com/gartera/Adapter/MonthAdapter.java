/*
 * Shows one row per MonthModelData entry in a RecyclerView. Each row is inflated from
 * month_adapter_layout and gets the entry's date, trips, vehicles, total quantity, average trip
 * and average quantity strings. The adapter keeps the list reference it was given rather than a
 * copy, so changes the caller makes to that list appear once the RecyclerView is notified.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.MonthModelData;
import com.gartera.R;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MyViewHolder> {
    private final ArrayList<MonthModelData> monthDataList;
    private Context context;
    private View itemView;

    public MonthAdapter(final Context context, final ArrayList<MonthModelData> monthDataList) {
        this.context = context;
        this.monthDataList = monthDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself; the itemView field is
        // overwritten on every call, so it holds only the most recently inflated row.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_adapter_layout, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The date, trips and vehicles values are always written, so a rebound holder shows the
        // current entry for these three.
        holder.dateTv.setText(monthDataList.get(position).getDate());
        holder.tripsTv.setText(monthDataList.get(position).getTrips());
        holder.vehiclesTv.setText(monthDataList.get(position).getVehicles());
        // The three numeric fields are skipped when they hold the text "null"; a skipped view
        // keeps whatever text it already had.
        if(!monthDataList.get(position).getTotal_qty().equals("null")) {
            try {
                holder.tqtyTv.setText(monthDataList.get(position).getTotal_qty());
            } catch (Exception e) {
            }
        }
        if(!monthDataList.get(position).getAvg_trip().equals("null")) {
            holder.trip_avg_Tv.setText(monthDataList.get(position).getAvg_trip());
        }
        if(!monthDataList.get(position).getAvg_qty().equals("null")) {
            holder.avgQtyTv.setText(monthDataList.get(position).getAvg_qty());
        }
    }

    @Override
    public int getItemCount() {
        return monthDataList.size();
    }

    @Override
    public long getItemId(final int position) {
        // The id equals the position, so an entry's id changes if the list is reordered or an item
        // is inserted before it.
        return position;
    }

    // Every position is its own view type, so rows are never recycled across positions.
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * Caches the six text views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehiclesTv,tripsTv,tqtyTv,trip_avg_Tv,avgQtyTv,dateTv;

        public MyViewHolder(final View itemView) {
            super(itemView);

            tripsTv = itemView.findViewById(R.id.tripsTv);
            tqtyTv = itemView.findViewById(R.id.tqtyTv);
            vehiclesTv = itemView.findViewById(R.id.vehiclesTv);
            trip_avg_Tv = itemView.findViewById(R.id.trip_avg_Tv);
            avgQtyTv = itemView.findViewById(R.id.avgQtyTv);
            dateTv = itemView.findViewById(R.id.dateTv);
        }
    }
}
