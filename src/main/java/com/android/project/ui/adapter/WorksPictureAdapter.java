/*
 * Shows local image files as a grid of thumbnails, loading each path with Glide through a File,
 * with a play overlay on every item. setData replaces the paths. A tap on a thumbnail calls click,
 * which opens VideoActivity with that item's path.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.works.VideoActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class WorksPictureAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public ArrayList<String> list;
    private int index;
    private ItemClickListener mItemClickListener;

    public WorksPictureAdapter(Context context, int index) {
        mContext = context;
        this.index = index;
        list = new ArrayList<>();
    }

    /**
     * Copies the given paths. Null clears all items, and an empty list has the same result.
     */
    public void setData(ArrayList<String> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onClick(View view, int index);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_works, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The overlay is made visible on each bind, so every item shows it.
        myViewHolder.videoPlay.setVisibility(View.VISIBLE);
        // Each entry is treated as a filesystem path, not a URL.
        Glide.with(mContext).load(new File(list.get(position))).into(myViewHolder.img);
        myViewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position passed to this bind. Because setData redraws everything, the
                // captured index is refreshed whenever the list changes.
                click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }

        return list.size();
    }

    /**
     * Public so callers can start the same navigation without a tap. The position must be inside
     * the list, or get throws IndexOutOfBoundsException.
     */
    public void click(int position) {
        VideoActivity.jump(mContext, list.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView videoPlay;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_works_image);
            videoPlay = itemView.findViewById(R.id.item_works_videoPlay);
        }
    }
}
