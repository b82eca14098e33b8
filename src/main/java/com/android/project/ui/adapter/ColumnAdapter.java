/*
 * Shows a list of ColumnBean entries as rows, each with a text label and an icon loaded by Glide
 * with rounded corners, and marks the row whose index equals selectPosition. Callers pass rows
 * through setData and choose the marked row through setSelectPosition, and both redraw the whole
 * list. A tap on a row only sends its index to the registered ViewClickListener and leaves the
 * selection as it is, so the listener must call setSelectPosition to move the marker.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.ColumnBean;
import com.android.project.ui.interinface.ViewClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public List<ColumnBean> list;
    /**
     * -1 marks no row, because no adapter position is negative.
     */
    private int selectPosition = -1;
    private ViewClickListener mViewClickListener;

    public ColumnAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's reference, so
     * later changes to the caller's list are not shown. Null or empty input clears all rows.
     */
    public void setData(List<ColumnBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range value marks nothing, because binding only compares it with real positions. A
     * full refresh is needed so the row marked before is also rebound and hides its marker.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The constructor sets the list, but the field is public and can still be set to null from
        // outside.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setItemListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_column, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is copied into a final local for the click listener. The listener is set
        // again on every bind, so a recycled holder reports its new row.
        final int viewPosition = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.name.setText(list.get(position).type);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        Glide.with(mContext).load(BaseAPI.getResUrl(list.get(position).icon)).apply(options).placeholder
                (R.drawable.icon_default).into(myViewHolder.icon);
        // Both branches are needed because holders are recycled, and a reused view would otherwise
        // keep the previous row's marker.
        if (selectPosition == viewPosition) {
            myViewHolder.selectRel.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.selectRel.setVisibility(View.GONE);
        }
        myViewHolder.rootLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewClickListener != null) {
                    mViewClickListener.clickItem(viewPosition);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLinear;
        ImageView icon;
        TextView name;
        RelativeLayout selectRel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            selectRel = itemView.findViewById(R.id.view_column_selectRel);
            rootLinear = itemView.findViewById(R.id.view_column_linear);
            icon = itemView.findViewById(R.id.view_column_img);
            name = itemView.findViewById(R.id.view_column_text);
        }
    }

}
