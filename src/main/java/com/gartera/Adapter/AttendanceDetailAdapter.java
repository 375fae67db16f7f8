/*
 * Lists attendance rows, showing employee name, designation and status, and narrows them with a
 * case-insensitive name search. Two lists are kept: the master list given to the constructor, and
 * searchViewListFiltered, which binding and counting read. The filter builds a new list from the
 * master list, and publishResults swaps it in and refreshes the whole view. An empty query puts
 * the master list itself back.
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

import com.gartera.ModelData.AttendanceDetailModelData;
import com.gartera.R;

import java.util.ArrayList;

public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.MyViewHolder> implements Filterable {

    private View itemView;
    private Context context;
    private final ArrayList<AttendanceDetailModelData>driverModelMasterDataList;
    private ArrayList<AttendanceDetailModelData> searchViewListFiltered;

    private int clickedItem = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView empNameTv,designationTv,attendStatusTv;
        public MyViewHolder(View view) {
            super(view);
            empNameTv = (TextView) view.findViewById(R.id.empNameTv);
            designationTv = (TextView) view.findViewById(R.id.designationTv);
            attendStatusTv = (TextView) view.findViewById(R.id.attendStatusTv);
        }
    }

    public AttendanceDetailAdapter(Context context, ArrayList<AttendanceDetailModelData>driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
        // Both fields start as the same list object, so before any filtering the shown rows are
        // exactly the caller's rows.
        this.searchViewListFiltered = driverModelMasterDataList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_detail_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Positions index the filtered list, not the master list, so position 0 is the first match
        // of the current query.
        holder.empNameTv.setText(searchViewListFiltered.get(position).getEmpName());
        holder.designationTv.setText(searchViewListFiltered.get(position).getDesignation());
        holder.attendStatusTv.setText(searchViewListFiltered.get(position).getAttendStatus());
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
                // Example: with rows "Ravi" and "Kiran" and the query "RA", both lowercased names
                // contain "ra", so both stay. The query "av" keeps only "Ravi", and a query
                // matching no name gives zero rows.
                String charString = charSequence.toString();
                ArrayList<AttendanceDetailModelData> resultList;
                // An empty query skips the loop and returns the master list reference itself
                // rather than a copy.
                if(charString.isEmpty()){
                    resultList = driverModelMasterDataList;
                }else{
                    ArrayList<AttendanceDetailModelData> filteredList = new ArrayList<>();
                    for(AttendanceDetailModelData row : driverModelMasterDataList){
                        if(row.getEmpName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }
                    // The filtered list is only handed on here; publishResults assigns it on the
                    // UI thread.
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, so swapping the list and calling
                // notifyDataSetChanged here keeps getItemCount and onBindViewHolder in step with
                // what is drawn.
                searchViewListFiltered = (ArrayList<AttendanceDetailModelData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so a holder is reused
        // only for the same position.
        return position;
    }

}
