/*
 * Binds MainGateModelData rows into vehicle_status_adapter views, with labelled text for vehicle,
 * driver, challan and licence. The action string given to the constructor decides whether the
 * three weight fields are shown. Weights are formatted with an "N/A" fallback, and the entry and
 * out times appear only when present. The out time's background is coloured by its leading hour
 * count.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.MainGateModelData;
import com.gartera.R;

import java.util.ArrayList;

public class MainGateAdapter extends RecyclerView.Adapter<MainGateAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list, read directly for both binding and the item count.
     */
    private final ArrayList<MainGateModelData> MainGateDataList;
    /**
     * Mode string: "mainGate" and "entryDone" hide the weight fields, and any other value shows
     * them.
     */
    private final String action;
    private View itemView;

    public MainGateAdapter(Context context, ArrayList<MainGateModelData> MainGateDataList,String action) {
        this.context = context;
        this.MainGateDataList = MainGateDataList;
        this.action = action;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        itemView = layoutInflater.inflate(R.layout.vehicle_status_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Vehicle number and driver name get fixed labels; the challan number is shown bare.
        holder.vehicleNo.setText("Vehicle No:"+MainGateDataList.get(position).getVehicle_no());
        holder.driver_name.setText("Driver Name:"+MainGateDataList.get(position).getDriver_name());
        holder.challan_no.setText(MainGateDataList.get(position).getChallan_no());
        holder.dlTv.setText("IAS: "+MainGateDataList.get(position).getLicence_no());

        // Both named modes hide gross, net and tare, so a list built with "entryDone" looks the
        // same as "mainGate" for weights.
        if(action.equals("mainGate")){
            holder.gross_wtTv.setVisibility(View.GONE);
            holder.net_wtTv.setVisibility(View.GONE);
            holder.tare_wtTv.setVisibility(View.GONE);
        }else if(action.equals("entryDone")) {
            holder.gross_wtTv.setVisibility(View.GONE);
            holder.net_wtTv.setVisibility(View.GONE);
            holder.tare_wtTv.setVisibility(View.GONE);

        }else{
            holder.gross_wtTv.setVisibility(View.VISIBLE);
            holder.net_wtTv.setVisibility(View.VISIBLE);
            holder.tare_wtTv.setVisibility(View.VISIBLE);
        }

        // A weight of "0", the literal text "null" or an empty string after trimming shows "N/A";
        // otherwise " 12.5 " becomes "GROSS: 12.5  MT".
        String grossTv = MainGateDataList.get(position).getGross_wtTv().trim();
        if (grossTv.equals("0")){
            holder.gross_wtTv.setText("GROSS: N/A");
        }else if(grossTv.equals("null")){
            holder.gross_wtTv.setText("GROSS: N/A");
        }else if(grossTv.equals("")){
            holder.gross_wtTv.setText("GROSS: N/A");
        }else {
            holder.gross_wtTv.setText("GROSS: " +grossTv+ "  MT");
        }

        // Same rules as gross, with the label "NET"; the N/A text keeps a trailing space.
        String netTv = MainGateDataList.get(position).getNet_wtTv().trim();
        if (netTv.equals("0")){
            holder.net_wtTv.setText("NET: N/A ");
        }else if(netTv.equals("null")){
            holder.net_wtTv.setText("NET: N/A " );
        }else if(netTv.equals("")){
            holder.net_wtTv.setText("NET: N/A " );
        }else {
            holder.net_wtTv.setText("NET: "+netTv+ "  MT");
        }

        // Same rules again for tare weight.
        String tareTv = MainGateDataList.get(position).getTare_weight().trim();
        if (tareTv.equals("0")){
            holder.tare_wtTv.setText("TARE: N/A");
        }else if(tareTv.equals("null")){
            holder.tare_wtTv.setText("TARE: N/A");
        }else if(tareTv.equals("")){
            holder.tare_wtTv.setText("TARE: N/A");
        }else {
            holder.tare_wtTv.setText("TARE: "+tareTv+ "  MT");
        }

        // The entry time is shown only when it is neither "null" nor empty; this code only ever
        // sets its visibility to VISIBLE.
        if(!MainGateDataList.get(position).getUptime().equals("null") && !MainGateDataList.get(position).getUptime().equals("")) {
            holder.entry_timeTv.setVisibility(View.VISIBLE);
            holder.entry_timeTv.setText(MainGateDataList.get(position).getUptime());
        }

        // The out time is shown only when it is neither "null" nor empty, and it must then start
        // with an integer hour before the first colon.
        if(!MainGateDataList.get(position).getDowntime().equals("null") && !MainGateDataList.get(position).getDowntime().equals("")) {
            holder.out_timeTv.setVisibility(View.VISIBLE);
            holder.out_timeTv.setText(MainGateDataList.get(position).getDowntime());
            // Highlight the out time by the number of hours elapsed
            String[] elements = MainGateDataList.get(position).getDowntime().split(":");
            // Example: "01:20" gives hr 1 and yellow, "03:05" gives red with white text, "00:40"
            // gives gray.
            int hr = Integer.parseInt(elements[0]);
            if(hr == 1){
                holder.out_timeTv.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_box_yellow));
            }else if (hr >= 2) {
                holder.out_timeTv.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_box_red1));
                // 0xffffffff is opaque white in ARGB, for contrast on the red box.
                holder.out_timeTv.setTextColor(0xffffffff);
            }else {
                holder.out_timeTv.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_box_gray));
            }
        }
    }

    @Override
    public int getItemCount() {
        return MainGateDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type keeps each holder bound to a single position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nine views cached per holder; the three weight views and the two time views change
         * visibility per bind.
         */
        private TextView vehicleNo, driver_name, challan_no, entry_timeTv, tare_wtTv, dlTv, gross_wtTv, net_wtTv,out_timeTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            vehicleNo = itemView.findViewById(R.id.vehicleNoTv);
            driver_name = itemView.findViewById(R.id.driverNameTv);
            challan_no = itemView.findViewById(R.id.challanNoTv);

            entry_timeTv = itemView.findViewById(R.id.entry_timeTv);
            tare_wtTv = itemView.findViewById(R.id.tare_wtTv);
            dlTv = itemView.findViewById(R.id.dlTv);

            gross_wtTv = itemView.findViewById(R.id.gross_wtTv);
            net_wtTv = itemView.findViewById(R.id.net_wtTv);
            out_timeTv = itemView.findViewById(R.id.out_timeTv);
        }
    }
}
