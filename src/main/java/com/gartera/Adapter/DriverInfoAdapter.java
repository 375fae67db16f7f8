/*
 * Inflates the driver_info_adapter layout as a single row and looks up text views for driver,
 * licence and contact details, plus a CircleImageView. No data is passed in, and getItemCount is
 * fixed at one, so the list always shows exactly one row.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoAdapter extends RecyclerView.Adapter<DriverInfoAdapter.MyViewHolder> {

    private View itemView;
    private Context context;

    public DriverInfoAdapter(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView driverNameTv,fathersNameTv,bloodGrpTv,licenseNo1Tv,licenseExpTv,dobTv,phoneTv,authorityTv,vehicleNoTv;
        private CircleImageView driverImageIv;
        public MyViewHolder(View view) {
            super(view);
            driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);
            fathersNameTv = (TextView) view.findViewById(R.id.fathersNameTv);
            bloodGrpTv = (TextView) view.findViewById(R.id.bloodGrpTv);
            licenseNo1Tv = (TextView) view.findViewById(R.id.licenseNo1Tv);
            licenseExpTv = (TextView) view.findViewById(R.id.licenseExpTv);
            dobTv = (TextView) view.findViewById(R.id.dobTv);
            phoneTv = (TextView) view.findViewById(R.id.phoneTv);
            authorityTv = (TextView) view.findViewById(R.id.authorityTv);
            vehicleNoTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            driverImageIv = (CircleImageView) view.findViewById(R.id.vehicleNoTv);
        }
    }

    @Override
    public DriverInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView keeps only the most recently inflated row, and attachToRoot false leaves adding
        // the view to RecyclerView.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.driver_info_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A fixed count of one means a single holder is created, whatever the context passed in.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 exists, so this always returns view type 0.
        return position;
    }

}
