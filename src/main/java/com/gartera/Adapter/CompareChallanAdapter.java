/*
 * Inflates the compare_challan_adapter layout into a single-row RecyclerView and looks up thirteen
 * text views in it. These cover gate pass, vehicle, challan and time details, paired gross, tare
 * and net weight views, and a match status view. No data list is passed in, and the row count is
 * fixed.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.R;

public class CompareChallanAdapter extends RecyclerView.Adapter<CompareChallanAdapter.MyViewHolder> {

    private View itemView;
    private Context context;

    public CompareChallanAdapter(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView gatePassTv,vehicleNoTv,challanNoTv,challanDateTv,tareWtTmTv,grossWtTmTv,gross_wtTv,ourGrossWtTv,tare_wtTv,ourTareWtTv;
        private TextView net_wtTv,ourNetWtTv,challanMatchedTv;

        public MyViewHolder(View view) {
            super(view);
            gatePassTv = (TextView) view.findViewById(R.id.gatePassTv);
            vehicleNoTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            challanNoTv = (TextView) view.findViewById(R.id.challanNoTv);
            challanDateTv = (TextView) view.findViewById(R.id.challanDateTv);
            tareWtTmTv = (TextView) view.findViewById(R.id.tareWtTmTv);
            grossWtTmTv = (TextView) view.findViewById(R.id.grossWtTmTv);
            gross_wtTv = (TextView) view.findViewById(R.id.gross_wtTv);
            ourGrossWtTv = (TextView) view.findViewById(R.id.ourGrossWtTv);
            tare_wtTv = (TextView) view.findViewById(R.id.tare_wtTv);
            ourTareWtTv = (TextView) view.findViewById(R.id.ourTareWtTv);
            net_wtTv = (TextView) view.findViewById(R.id.net_wtTv);
            ourNetWtTv = (TextView) view.findViewById(R.id.ourNetWtTv);
            challanMatchedTv = (TextView) view.findViewById(R.id.challanMatchedTv);
        }
    }

    @Override
    public CompareChallanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView keeps only the most recently inflated row, and attachToRoot false leaves
        // attaching it to RecyclerView.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.compare_challan_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // The count is one whatever the context, so exactly one holder is created and shown.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 exists here, so this always returns view type 0.
        return position;
    }

}
