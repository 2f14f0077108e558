package com.melsavex.photolab.Adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavex.photolab.R;
import com.melsavex.photolab.firebase.ImageUploadInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row of promoted apps on the exit screen: each entry shows its picture and name. Each item
 * view carries its position as an Integer tag and hands taps to the given listener.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<ImageUploadInfo> list;
    private final View.OnClickListener onClickListener;

    public MoreAppsAdapter(Context context, ArrayList<ImageUploadInfo> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    public ImageUploadInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exit_more_app_item, parent, false);
        view.setOnClickListener(onClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageUploadInfo info = list.get(position);
        holder.itemView.setTag(position);
        holder.tvAppName.setText(info.imageName);
        if (info.getImageURL() != null && !info.getImageURL().isEmpty()) {
            Picasso.with(context).load(info.getImageURL()).into(holder.ivApp);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivApp;
        final TextView tvAppName;

        ViewHolder(View itemView) {
            super(itemView);
            ivApp = (ImageView) itemView.findViewById(R.id.ivApp);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
        }
    }
}
