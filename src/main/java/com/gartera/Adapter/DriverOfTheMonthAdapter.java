/*
 * Shows a ranked list of drivers, each row with a round photo, a name, a trip count and a rank.
 * onBindViewHolder reads each record straight from the list passed to the constructor, with no
 * filtering. Picasso loads the photo into the holder's CircleImageView asynchronously.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.ModelData.DriverOfTheMonthModelData;
import com.gartera.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DriverOfTheMonthAdapter extends RecyclerView.Adapter<DriverOfTheMonthAdapter.MyViewHolder> {

    /**
     * Rows are read from this list directly, so changes to it appear only after the adapter is
     * notified.
     */
    private final ArrayList<DriverOfTheMonthModelData> driverModelMasterDataList;
    private View itemView;
    private Context context;
    private int clickedItem = -1;

    public DriverOfTheMonthAdapter(Context context, ArrayList<DriverOfTheMonthModelData> driverModelMasterDataList) {
        this.context = context;
        this.driverModelMasterDataList = driverModelMasterDataList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView driverNameTv,tripsTv,driverRankTv; // init the item view's
        private CircleImageView driverImageIv;

        /**
         * Looks up the four row views once per holder. Each id must exist in
         * driver_of_the_month_adapter.
         */
        public MyViewHolder(View view) {
            super(view);
            driverImageIv = view.findViewById(R.id.driverImageIv);
            driverNameTv = view.findViewById(R.id.driverNameTv);
            tripsTv = view.findViewById(R.id.tripsTv);
            driverRankTv = view.findViewById(R.id.driverRankTv);

        }
    }

    public DriverOfTheMonthAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_of_the_month_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A non-empty getImage() value starts a Picasso load of getDriverImage(). Otherwise the
        // bundled user1 drawable is loaded, so the image view gets a request in both cases.
        if (!driverModelMasterDataList.get(position).getImage().equals("")) {
            Picasso.get()
                    .load(driverModelMasterDataList.get(position).getDriverImage())
                    .into(holder.driverImageIv);
        } else {
            Picasso.get()
                    .load(R.drawable.user1) // default image
                    .into(holder.driverImageIv);
        }


        // The name, trip count and rank are passed straight to setText with no "null" check.
        holder.driverNameTv.setText(driverModelMasterDataList.get(position).getDriverName());
        holder.tripsTv.setText(driverModelMasterDataList.get(position).getTrips());
        holder.driverRankTv.setText(driverModelMasterDataList.get(position).getDriverRank());

    }

    /**
     * The row count equals the size of the constructor's list.
     */
    public int getItemCount() {
        return driverModelMasterDataList.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    /**
     * Because each view type maps to a single position, a holder is reused only for the same
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        // each position gets its own view type
        return position;
    }

}
