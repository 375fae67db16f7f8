/*
 * Shows a list of AdvanceIssueModelData rows in a RecyclerView, with one text line per row holding
 * that row's name. The caller's list is kept by reference, so getItemCount and binding always read
 * its current contents. The caller must call a notify method after changing that list so the view
 * matches it.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.AdvanceIssueModelData;
import com.gartera.R;

import java.util.ArrayList;

public class AdvanceIssueAdapter extends RecyclerView.Adapter<AdvanceIssueAdapter.MyViewHolder>{

    private View itemView;
    private Context context;
    private final ArrayList<AdvanceIssueModelData>driverModelDataList;

    public AdvanceIssueAdapter(Context context, ArrayList<AdvanceIssueModelData>driverModelDataList) {
        this.context = context;
        this.driverModelDataList = driverModelDataList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView driverNameTv;
        public MyViewHolder(View view) {
            super(view);
            // The name goes into the view with id vehicleNoTv from the shared vehicle_adapter row
            // layout.
            driverNameTv = (TextView) view.findViewById(R.id.vehicleNoTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public AdvanceIssueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView only holds the most recently inflated row, because each holder keeps its own
        // view. Passing attachToRoot as false leaves adding the row to the parent to RecyclerView.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdvanceIssueAdapter.MyViewHolder holder, final int position) {
        holder.driverNameTv.setText(driverModelDataList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return driverModelDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, every row is its own type, so RecyclerView creates a
        // holder per position and reuses a holder only for that same position.
        return position;
    }

}
