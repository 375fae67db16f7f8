/*
 * Shows tyre measurement rows from a list of VehicleTypeModelData and uses that list as the one
 * store of loaded and edited values. onBindViewHolder fills two labels and two of the four inputs,
 * then attaches a TextWatcher to each input. Each watcher copies the text into a setter on the
 * record at the bound position after every change. The owning screen reads the results through
 * getTyreRows, so edits reach it only through those watchers. No filtering or reordering happens
 * here.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartera.ModelData.VehicleTypeModelData;
import com.gartera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one editable row per tyre. Edits are written straight back into the objects in
 * measurementTyreDataList, which the caller reads through getTyreRows.
 */
public class TyreMeasurementAdapter extends RecyclerView.Adapter<TyreMeasurementAdapter.MyViewHolder> {
    private View itemView;
    /**
     * Kept by reference, so the caller's list, the bound rows and getTyreRows all share the same
     * record objects.
     */
    private final ArrayList<VehicleTypeModelData> measurementTyreDataList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mesAxleDesTv, mesTyreNoTv;
        private EditText mesPreviousEt, mesCurrentEt, mesPreOdometerEt, mesCurrentOdometerEt;


        public MyViewHolder(View view) {
            super(view);
            mesAxleDesTv = (TextView) view.findViewById(R.id.mesAxleDesTv);
            mesTyreNoTv = (TextView) view.findViewById(R.id.mesTyreNoTv);
            mesPreviousEt = (EditText) view.findViewById(R.id.mesPreviousEt);
            mesCurrentEt = (EditText) view.findViewById(R.id.mesCurrentEt);
            mesPreOdometerEt = (EditText) view.findViewById(R.id.mesPreOdometerEt);
            mesCurrentOdometerEt = (EditText) view.findViewById(R.id.mesCurrentOdometerEt);
        }
    }


    public TyreMeasurementAdapter(Context context, ArrayList<VehicleTypeModelData> measurementTyreDataList) {
        this.context = context;
        this.measurementTyreDataList = measurementTyreDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tyre_measurement_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mesAxleDesTv.setText(measurementTyreDataList.get(position).getAxle_name());
        holder.mesTyreNoTv.setText(measurementTyreDataList.get(position).getTyre_no());
        // The previous-measurement box is filled from the current measurement, but its edits go to
        // setPrevious_measurement. The current-measurement and current-odometer boxes are not
        // filled here and keep whatever text the holder already had.
        holder.mesPreviousEt.setText(measurementTyreDataList.get(position).getCurrent_measurement());
        holder.mesPreOdometerEt.setText(measurementTyreDataList.get(position).getOddometer());

        // The setText calls above run before this watcher is added, so they do not fire it.
        // addTextChangedListener never removes earlier watchers, so on a rebind the watchers from
        // earlier binds of this holder fire on those setText calls. Since each position has its
        // own view type, those earlier watchers point at the same position.
        holder.mesPreOdometerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // position is captured at bind time, so every keystroke writes to that index of
                // the list, including an empty string when the box is cleared.
                measurementTyreDataList.get(position).setOddometer(s.toString());
            }
        });

        holder.mesCurrentOdometerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes to c_oddometer, a separate field from the oddometer value shown in the
                // previous-odometer box.
                measurementTyreDataList.get(position).setC_oddometer(s.toString());
            }
        });

        holder.mesPreviousEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                measurementTyreDataList.get(position).setPrevious_measurement(s.toString());
            }
        });


        holder.mesCurrentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Current readings go to setCurrent_measurement1. No watcher writes
                // current_measurement, the field used to fill the previous box, so the loaded
                // value stays as loaded.
                measurementTyreDataList.get(position).setCurrent_measurement1(s.toString());
            }
        });

    }


    @Override
    public int getItemCount() {
        return measurementTyreDataList.size();
    }

    public List<VehicleTypeModelData> getTyreRows() {
        // Returns the live list, not a copy, so reading it after the user types yields the edited
        // values.
        return measurementTyreDataList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps a holder, and the watchers piled on its inputs, from
        // being reused at a different position.
        return position;
    }
}
