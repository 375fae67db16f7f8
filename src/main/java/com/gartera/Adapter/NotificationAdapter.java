/*
 * Lists notifications in a RecyclerView, one row from notification_adapter per entry. Each row
 * shows the entry's title, message and date as text and loads the entry's user image through
 * Picasso. The list passed to the constructor is used directly for both the item count and
 * binding, and all rows share one view type.
 */
package com.gartera.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartera.ModelData.NotificationModelData;
import com.gartera.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final Context context;
    private final List<NotificationModelData> notificationModelDataList;

    public NotificationAdapter(Context context, List<NotificationModelData> notificationModelDataList) {
        this.context = context;
        this.notificationModelDataList = notificationModelDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // All four views are set on every bind because, with a single view type, a holder may
        // previously have shown a different entry.
        holder.titleTv.setText(notificationModelDataList.get(position).getTitle());
        holder.messageTv.setText(notificationModelDataList.get(position).getMessage());
        holder.dateTv.setText(notificationModelDataList.get(position).getDate());
        // Picasso loads the image asynchronously and cancels an earlier pending request for the
        // same ImageView, so a recycled row does not end up showing an older entry's image.
        Picasso.get().load(notificationModelDataList.get(position).getUser_image()).into(holder.imageView1);
    }

    @Override
    public int getItemCount() {
        return notificationModelDataList.size();
    }

    /**
     * Static holder whose public fields are read by onBindViewHolder; only the views looked up in
     * this constructor are written during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView imageView;
        public TextView titleTv;
        public TextView messageTv, dateTv;
        public ImageView imageView1;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            messageTv = itemView.findViewById(R.id.messageTv);
            imageView1 = itemView.findViewById(R.id.imageView1);
            dateTv = itemView.findViewById(R.id.dateTv);
        }
    }
}
