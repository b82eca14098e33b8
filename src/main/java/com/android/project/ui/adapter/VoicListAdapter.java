/*
 * Lists CollectionBean entries with a label and a text line. The row at selectPosition shows a
 * pause icon and an apply button, and every other row shows a play icon. A tap on a row sends its
 * index to the ViewClickListener, which decides what to select. A tap on apply clears the
 * selection and calls applyAudio on the host activity with dubbingPosition and the row index. For
 * that reason the Context passed in must be an EditVideoActiviry, or the cast fails with
 * ClassCastException.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.ui.editvideo.EditVideoActiviry;
import com.android.project.ui.interinface.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class VoicListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    public List<CollectionBean> list;
    /**
     * -1 means no row shows the pause icon or the apply button.
     */
    public int selectPosition = -1;
    /**
     * Never assigned inside this adapter. It is passed to applyAudio unchanged, so the caller sets
     * it before apply is tapped.
     */
    public int dubbingPosition = -1;
    private ViewClickListener mViewClickListener;


    public VoicListAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * The entries are copied. Null or empty input clears the list before the redraw.
     */
    public void setData(List<CollectionBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_voiclist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewPosition = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.detailText.setText(list.get(position).lines);
        myViewHolder.nameText.setText(list.get(position).label);
        // The icon and the button visibility are set in both branches so that recycled holders do
        // not keep another row's state.
        if (position == selectPosition) {
            myViewHolder.icon.setImageResource(R.drawable.icon_pause);
            myViewHolder.applyRel.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.icon.setImageResource(R.drawable.icon_play);
            myViewHolder.applyRel.setVisibility(View.GONE);
        }

        myViewHolder.applyRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing selectPosition does not call notifyDataSetChanged, so the pause icon
                // and the apply button stay on screen until the next refresh, such as
                // setSelectPosition or setData.
                selectPosition = -1;
                ((EditVideoActiviry) mContext).applyAudio(dubbingPosition, viewPosition);
            }
        });

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewClickListener != null) {
                    mViewClickListener.clickItem(viewPosition);
                }
            }
        });
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;
        TextView detailText;
        RelativeLayout relativeLayout;
        RelativeLayout applyRel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.view_voiclist_rel);
            icon = itemView.findViewById(R.id.view_voiclist_icon);
            detailText = itemView.findViewById(R.id.view_voiclist_detailText);
            nameText = itemView.findViewById(R.id.view_column_nameText);
            applyRel = itemView.findViewById(R.id.view_column_applyRel);
        }
    }

}
