/*
 * Shows coal vehicle status rows with eight text fields each, and a tap on the driver's mobile
 * number places a phone call. onBindViewHolder fills the fields and attaches a click listener to
 * the mobile number view. That listener passes the number to helplinePhone, which either asks for
 * the CALL_PHONE permission or starts an ACTION_CALL intent. The constructor's context is used for
 * the permission check and, cast to Activity, for the permission request, so it must be an
 * Activity.
 */
package com.gartera.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.CoalVehicleStatusModelData;
import com.gartera.R;

import java.util.ArrayList;

public class CoalVehicleStatusAdapter extends RecyclerView.Adapter<CoalVehicleStatusAdapter.MyViewHolder> {

    private View itemView;
    private Context context;
    private ArrayList<CoalVehicleStatusModelData> coalVehicleStatusModelDataList;

    /**
     * Request code handed to requestPermissions; the Activity's permission-result callback
     * receives this value so it can recognise the reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 10;


    public CoalVehicleStatusAdapter(Context context, ArrayList<CoalVehicleStatusModelData> coalVehicleStatusModelDataList) {
        this.context = context;
        this.coalVehicleStatusModelDataList = coalVehicleStatusModelDataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView vehicleNoTv, poNoTv, tpNoTv, netWtTv, balanceQtyTv, driverNameTv, driverMobileNoTv,challanNoTv;

        public MyViewHolder(View view) {
            super(view);
            vehicleNoTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            poNoTv = (TextView) view.findViewById(R.id.poNoTv);
            tpNoTv = (TextView) view.findViewById(R.id.tpNoTv);
            netWtTv = (TextView) view.findViewById(R.id.netWtTv);
            balanceQtyTv = (TextView) view.findViewById(R.id.balanceQtyTv);
            driverNameTv = (TextView) view.findViewById(R.id.driverNameTv);
            driverMobileNoTv = (TextView) view.findViewById(R.id.driverMobileNoTv);
            challanNoTv = (TextView) view.findViewById(R.id.challanNoTv);
        }
    }

    @Override
    public CoalVehicleStatusAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coal_vehicle_status_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CoalVehicleStatusAdapter.MyViewHolder holder, final int position) {
        holder.vehicleNoTv.setText(coalVehicleStatusModelDataList.get(position).getVehicle_no());
        holder.poNoTv.setText(coalVehicleStatusModelDataList.get(position).getPo_no());
        holder.tpNoTv.setText(coalVehicleStatusModelDataList.get(position).getTp_no());
        holder.netWtTv.setText(coalVehicleStatusModelDataList.get(position).getNet_weight());
        holder.balanceQtyTv.setText(coalVehicleStatusModelDataList.get(position).getBalance_qty());
        holder.driverNameTv.setText(coalVehicleStatusModelDataList.get(position).getDriver_name());
        holder.driverMobileNoTv.setText(coalVehicleStatusModelDataList.get(position).getDriver_mob());
        // The challan number is read through the model's getChallanNoTv getter.
        holder.challanNoTv.setText(coalVehicleStatusModelDataList.get(position).getChallanNoTv());

        // Each bind sets a new listener, replacing the one from any earlier bind of this holder.
        // When tapped, it reads the number from the list at the bound position rather than from
        // the text shown.
        holder.driverMobileNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = coalVehicleStatusModelDataList.get(position).getDriver_mob();
                helplinePhone(phone);
            }
        });

    }
    /**
     * When the permission is missing, this method only asks for it and returns without calling, so
     * the user must tap again after granting it. Example: with the permission granted and phone
     * "12345", the intent data becomes the URI "tel:12345" and the call starts directly.
     */
    public void helplinePhone(String phone) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The cast needs the constructor's context to be an Activity; any other Context throws
            // ClassCastException here.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            String dial = "tel:" + phone;
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(dial));
            // A failure to start the call activity is printed and otherwise ignored, so the list
            // stays as it was.
            try {
                context.startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return coalVehicleStatusModelDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so each row is its own type and holders are
        // reused only for the same position.
        return position;
    }

}
