/*
 * Shows LoadingTimeModelData rows in loading_time_adapter_layout item views, eight text fields per
 * row. There is no filtering: binding and the item count read the caller's list directly, so what
 * is shown is whatever that list holds when RecyclerView asks.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.LoadingTimeModelData;
import com.gartera.R;

import java.util.ArrayList;

public class LoadingTimeAdapter extends RecyclerView.Adapter<LoadingTimeAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy, so positions and the count follow any changes the
     * caller makes to it.
     */
    private final ArrayList<LoadingTimeModelData> loadingTimeDataList;
    private View itemView;

    public LoadingTimeAdapter(Context context, ArrayList<LoadingTimeModelData> loadingTimeDataList) {
        this.context = context;
        this.loadingTimeDataList = loadingTimeDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The itemView field keeps only the latest inflated row view.
        itemView = layoutInflater.inflate(R.layout.loading_time_adapter_layout,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Vehicle, trip count, net weight and five time values are shown as returned, without
        // formatting.
        holder.vehicleTv.setText(loadingTimeDataList.get(position).getVehicle_no());
        holder.tripsTv.setText(loadingTimeDataList.get(position).getTrips());
        holder.netWtTv.setText(loadingTimeDataList.get(position).getNet_weight());
        holder.time0Tv.setText(loadingTimeDataList.get(position).getTime0());
        holder.time1Tv.setText(loadingTimeDataList.get(position).getTime1());
        holder.time2Tv.setText(loadingTimeDataList.get(position).getTime2());
        holder.time3Tv.setText(loadingTimeDataList.get(position).getTime3());
        holder.time4Tv.setText(loadingTimeDataList.get(position).getTime4());
    }

    @Override
    public int getItemCount() {
        return loadingTimeDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate view type per position means holders are reused only for the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * All eight views are looked up once when the holder is made.
         */
        private TextView vehicleTv,tripsTv,netWtTv,time0Tv,time1Tv,time2Tv,time3Tv,time4Tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            vehicleTv = itemView.findViewById(R.id.vehicleTv);
            tripsTv = itemView.findViewById(R.id.tripsTv);
            netWtTv = itemView.findViewById(R.id.netWtTv);
            time0Tv = itemView.findViewById(R.id.time0Tv);
            time1Tv = itemView.findViewById(R.id.time1Tv);
            time2Tv = itemView.findViewById(R.id.time2Tv);
            time3Tv = itemView.findViewById(R.id.time3Tv);
            time4Tv = itemView.findViewById(R.id.time4Tv);
        }
    }
}
