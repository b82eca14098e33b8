/*
 * Shows the emoji entries of an ExpressionBean as rows, each with a name and a rounded Glide icon,
 * and marks the row at selectPosition. The rows come from setData, and setSelectPosition moves the
 * marker. Both calls redraw the list. Taps only send the row index to the ViewClickListener, which
 * must move the selection itself.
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
import com.android.project.pro.bean.ExpressionBean;
import com.android.project.ui.interinface.ViewClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public List<ExpressionBean.EmojiBean> list;
    /**
     * Starts at 0, so the first emoji is marked until a caller changes it. The field is public,
     * and setting it directly does not redraw anything.
     */
    public int selectPosition = 0;
    private ViewClickListener mViewClickListener;


    public EmojiAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the entries in rather than keeping the caller's list. A null or empty argument leaves
     * the adapter with no rows.
     */
    public void setData(List<ExpressionBean.EmojiBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Every row is redrawn, so the row marked before clears its marker when it is bound again.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_emoji, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewPosition = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.name.setText(list.get(position).name);
        // The corner radius is 6 pixels. The placeholder drawable shows until the image loads or
        // when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        Glide.with(mContext).load(BaseAPI.getResUrl(list.get(position).icon)).apply(options).placeholder
                (R.drawable.icon_default).into(myViewHolder.icon);
        // Visibility is set in both cases because a recycled holder keeps whatever state the last
        // row left on it.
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
            selectRel = itemView.findViewById(R.id.view_emoji_selectRel);
            rootLinear = itemView.findViewById(R.id.view_emoji_linear);
            icon = itemView.findViewById(R.id.view_emoji_img);
            name = itemView.findViewById(R.id.view_emoji_text);
        }
    }

}
