/*
 * Shows a searchable list of drivers in which each row has a collapsed summary and an expandable
 * detail panel. The list passed to the constructor stays the unfiltered source. onBindViewHolder
 * and getItemCount read searchViewListFiltered instead, and getFilter replaces that list and then
 * notifies the RecyclerView. clickedItem records the one position whose detail panel is open, and
 * each bind checks it to decide which layouts are visible. Status backgrounds and all row text
 * come from the model's string getters.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartera.ModelData.DriverMasterModelData;
import com.gartera.R;

import java.util.ArrayList;

public class DriverMasterAdapter extends RecyclerView.Adapter<DriverMasterAdapter.MyViewHolder> implements Filterable {

    /**
     * The unfiltered source. Both branches of performFiltering start from this list, so a new
     * query never narrows the result of the previous one.
     */
    private final ArrayList<DriverMasterModelData> driverModelMasterDataList;
    /**
     * The list that is currently shown. It starts as the same object as the source and is replaced
     * in publishResults, so the positions given to onBindViewHolder index this list.
     */
    private ArrayList<DriverMasterModelData> searchViewListFiltered;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View itemView;
    private Context context;
    /**
     * The position in the shown list whose detail panel is expanded. The value -1 means no row is
     * expanded, since no position is negative.
     */
    private int clickedItem = -1;

    public DriverMasterAdapter(Context context, ArrayList<DriverMasterModelData> driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
        searchViewListFiltered = driverModelMasterDataList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView driverTv,licenseNoTv,expiryDtTv,driverNameTv,fathersNameTv,bloodGrpTv,licenseNo1Tv,licenseExpTv,dobTv,phoneTv,authorityTv,vehicleNoTv,driverTv11, licenseNoTv11, expiryDtTv11; // init the item view's
        private LinearLayout driverLayout,driverDetailLayout,driverLayout1; // init the item view's

        /**
         * Looks up every row view once per holder, so binds do not search the view tree again. An
         * id missing from driver_master_adapter leaves its field null.
         */
        public MyViewHolder(View view) {
            super(view);
            driverTv = view.findViewById(R.id.driverTv);
            licenseNoTv = view.findViewById(R.id.licenseNoTv);
            expiryDtTv = view.findViewById(R.id.expiryDtTv);
            driverNameTv = view.findViewById(R.id.driverNameTv);
            fathersNameTv = view.findViewById(R.id.fathersNameTv);
            bloodGrpTv = view.findViewById(R.id.bloodGrpTv);
            licenseNo1Tv = view.findViewById(R.id.licenseNo1Tv);
            licenseExpTv = view.findViewById(R.id.licenseExpTv);
            dobTv = view.findViewById(R.id.dobTv);
            phoneTv = view.findViewById(R.id.phoneTv);
            authorityTv = view.findViewById(R.id.authorityTv);
            vehicleNoTv = view.findViewById(R.id.vehicleNoTv);
            driverLayout = view.findViewById(R.id.driverLayout);
            driverDetailLayout = view.findViewById(R.id.driverDetailLayout);
            driverLayout1 = view.findViewById(R.id.driverLayout1);
            driverTv11 = view.findViewById(R.id.driverTv11);
            licenseNoTv11 = view.findViewById(R.id.licenseNoTv11);
            expiryDtTv11 = view.findViewById(R.id.expiryDtTv11);

        }
    }

    public DriverMasterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_master_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.driverTv.setText(searchViewListFiltered.get(position).getName());
        holder.licenseNoTv.setText(searchViewListFiltered.get(position).getLicense_no());
        // Background precedence is active, then expiring, then expired. For example, active "0",
        // expiring "1" and expired "1" gives the expiring drawable. If none of the flags equals
        // "1", no background is set here.
        if(searchViewListFiltered.get(position).getActive().equals("1")){
            holder.expiryDtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.active));
            holder.expiryDtTv11.setBackground(ContextCompat.getDrawable(context, R.drawable.active));
        }
        else if(searchViewListFiltered.get(position).getExpiring().equals("1")){
            holder.expiryDtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring));
            holder.expiryDtTv11.setBackground(ContextCompat.getDrawable(context, R.drawable.expiring));
        }
        else if(searchViewListFiltered.get(position).getExpired().equals("1")){
            holder.expiryDtTv.setBackground(ContextCompat.getDrawable(context, R.drawable.expired));
            holder.expiryDtTv11.setBackground(ContextCompat.getDrawable(context, R.drawable.expired));
        }
        // The same expiry date goes to both expiry views, so the collapsed and expanded summaries
        // show the same text.
        holder.expiryDtTv.setText(searchViewListFiltered.get(position).getLicense_expiry_date());
        holder.driverTv11.setText(searchViewListFiltered.get(position).getName());
        holder.licenseNoTv11.setText(searchViewListFiltered.get(position).getLicense_no());
        holder.expiryDtTv11.setText(searchViewListFiltered.get(position).getLicense_expiry_date());
        holder.driverNameTv.setText(searchViewListFiltered.get(position).getName());
        holder.bloodGrpTv.setText(searchViewListFiltered.get(position).getBlood_group());
        holder.licenseNo1Tv.setText(searchViewListFiltered.get(position).getLicense_no());
        holder.licenseExpTv.setText(searchViewListFiltered.get(position).getLicense_expiry_date());
        holder.phoneTv.setText(searchViewListFiltered.get(position).getMobile());
        holder.authorityTv.setText(searchViewListFiltered.get(position).getLicense_authority());
        // A field whose text is the literal "null" is skipped, so the view keeps its existing text
        // instead of showing that word.
        if(!searchViewListFiltered.get(position).getFather_name().equals("null"))
        holder.fathersNameTv.setText(searchViewListFiltered.get(position).getFather_name());
        if(!searchViewListFiltered.get(position).getDob().equals("null"))
        holder.dobTv.setText(searchViewListFiltered.get(position).getDob());
        if(!searchViewListFiltered.get(position).getVehicle_no().equals("null"))
        holder.vehicleNoTv.setText(searchViewListFiltered.get(position).getVehicle_no());


        // The expanded position only turns its detail panel on and leaves its two summary layouts
        // as the click handler set them. Every other row is reset to the collapsed state: summary
        // shown, detail panel and driverLayout1 hidden.
        if (position == clickedItem) {
            holder.driverDetailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.driverDetailLayout.setVisibility(View.GONE);
            holder.driverLayout.setVisibility(View.VISIBLE);
            holder.driverLayout1.setVisibility(View.GONE);
        }

        holder.driverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position from bind time, so clickedItem stores that
                // index into the shown list.
                clickedItem = position;
                // Rebinding all rows collapses the previously open row, because its position no
                // longer matches clickedItem.
                notifyDataSetChanged();
                // These direct changes show the expanded state on the clicked holder at once,
                // without waiting for the rebind.
                holder.driverLayout1.setVisibility(View.VISIBLE);
                holder.driverLayout.setVisibility(View.GONE);
                holder.driverDetailLayout.setVisibility(View.VISIBLE);
            }
        });

        // Collapses only this holder's views; clickedItem keeps its value.
        holder.driverLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.driverLayout1.setVisibility(View.GONE);
                holder.driverLayout.setVisibility(View.VISIBLE);
                holder.driverDetailLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Counts the filtered list, so a query that matches nothing shows no rows.
     */
    public int getItemCount() {
        return searchViewListFiltered.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                ArrayList<DriverMasterModelData> result;
                // An empty query restores the source list object itself rather than a copy.
                if (charString.isEmpty()) {

                    result = driverModelMasterDataList;
                } else {

                    ArrayList<DriverMasterModelData> filteredList = new ArrayList<>();

                    for (DriverMasterModelData row : driverModelMasterDataList) {

                        // Matching is a case-insensitive substring test on the name. For example,
                        // "ra" keeps "Ravi" and "Sara" but not "Kumar".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter calls this on the main thread, so the list can be swapped and
                // the RecyclerView notified directly here.
                searchViewListFiltered = (ArrayList<DriverMasterModelData>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public long getItemId(int position) {
        // The id is the row's index in the shown list, so after filtering the same id can belong
        // to a different driver.
        return position;
    }

    /**
     * Because each view type maps to a single position, RecyclerView reuses a holder only for that
     * same position index.
     */
    @Override
    public int getItemViewType(int position) {
        // each position gets its own view type
        return position;
    }

}
