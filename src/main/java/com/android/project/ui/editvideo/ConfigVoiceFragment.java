/*
 * Shows a horizontal row of voice columns from ColumnDataManager and lets the user step through
 * the audio clips of one chosen column with left and right arrow frames. Tapping a column hands
 * its index, type and clip list to the hosting EditVideoActiviry. applyAudio, given a column and
 * clip index, stores both as the current selection and highlights the column. playAudio then
 * restyles the arrows, shows the clip's lines and either plays its downloaded file or downloads it
 * first behind the activity's progress overlay. mDubbingPosition and mAudioPosition are the shared
 * state, and the arrows do nothing until applyAudio has set a column.
 */
package com.android.project.ui.editvideo;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.ColumnAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.interinface.ViewClickListener;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.ToastUtils;

import java.util.List;

public class ConfigVoiceFragment extends BaseFragment {
    @BindView(R.id.fragment_configvoice_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_configvoice_leftArrorFrame)
    RelativeLayout leftArrorFrame;
    @BindView(R.id.fragment_configvoice_leftArrorImg)
    ImageView leftArrorImg;
    @BindView(R.id.fragment_configvoice_rightArrorFrame)
    RelativeLayout rightArrorFrame;
    @BindView(R.id.fragment_configvoice_rightArrorImg)
    ImageView rightArrorImg;
    @BindView(R.id.view_voice_voiceText)
    TextView voiceText;

    private ColumnAdapter columnAdapter;
    /**
     * Index of the selected column in the hierarchy list; it stays -1 until applyAudio accepts
     * one, and the arrow handlers are inert while it is negative.
     */
    private int mDubbingPosition = -1;
    /**
     * Index of the current clip inside that column's collectionList; playAudio changes it only
     * after its bounds checks pass.
     */
    private int mAudioPosition = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_configvoice;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initViewsAndEvents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        columnAdapter = new ColumnAdapter(getContext());
        // The host is cast to EditVideoActiviry, so this fragment only works inside that activity;
        // type and collectionList are read from the adapter's list at the clicked index.
        columnAdapter.setItemListener(new ViewClickListener() {
            @Override
            public void clickItem(int position) {
                ((EditVideoActiviry) getActivity()).selectVoicList(position,
                        columnAdapter.list.get(position).type, columnAdapter.list.get(position).collectionList);
            }
        });
        recyclerView.setAdapter(columnAdapter);
        setData();
    }

    public void setData() {
        // Replaces the adapter contents with the current hierarchy list; it is public, so callers
        // can use it again to refresh the row.
        columnAdapter.setData(ColumnDataManager.getInstance().getHierachyList());
    }

    @OnClick({R.id.fragment_configvoice_leftArrorFrame, R.id.fragment_configvoice_rightArrorFrame})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_configvoice_leftArrorFrame://左边箭头
                // With isSelectNext true the step is routed through the activity's applyAudio
                // instead of playing directly; at index 0 the request is -1 and playAudio drops
                // it.
                if (mDubbingPosition >= 0) playAudio(mAudioPosition - 1, true);
                break;
            case R.id.fragment_configvoice_rightArrorFrame://右边箭头
                if (mDubbingPosition >= 0) playAudio(mAudioPosition + 1, true);
                break;
        }
    }

    /**
     * 选中指定栏目中的指定音频并播放
     */
    public void applyAudio(int dubbingPosition, int position) {
        // Negative indexes return early, so the previous selection and playback stay unchanged.
        if (dubbingPosition < 0 || position < 0) return;
        this.mDubbingPosition = dubbingPosition;
        this.mAudioPosition = position;
        playAudio(position,false);
        // The adapter can be null if this runs before initViewsAndEvents has built it; the column
        // is then stored but not highlighted.
        if (columnAdapter != null)
            columnAdapter.setSelectPosition(dubbingPosition);
    }
    
    private void playAudio(int position,boolean isSelectNext) {
        // The clip list is fetched fresh using the stored column index, so mDubbingPosition must
        // already be a valid index before any call.
        List<CollectionBean> collectionList = ColumnDataManager.getInstance().getHierachyList(). get(mDubbingPosition).collectionList;
        // Out-of-range requests return before mAudioPosition changes; for example, with 5 clips, a
        // right tap at index 4 asks for 5 and nothing happens.
        if (position < 0) return;
        if (position >= collectionList.size()) return;
        mAudioPosition = position;
        // mAudioPosition is already updated here, so while the views are unbound the index still
        // moves but no styling or playback happens.
        if (rightArrorFrame == null) return;
        // Both arrows are first reset to the active style, and then at most one is switched to the
        // end-of-list style below.
        rightArrorFrame.setBackgroundResource(R.drawable.frame_gray);
        leftArrorImg.setImageResource(R.drawable.icon_leftarrow_white);
        leftArrorFrame.setBackgroundResource(R.drawable.frame_gray);
        rightArrorImg.setImageResource(R.drawable.icon_rightarrow_white);
        // The first-index check is tested first: with a single clip, index 0 styles only the left
        // arrow as an end.
        if (mAudioPosition == 0) {//第一位
            leftArrorFrame.setBackgroundResource(R.drawable.frame_gray_noneframe);
            leftArrorImg.setImageResource(R.drawable.icon_leftarrow_black);
        } else if (mAudioPosition >= collectionList.size() - 1) {
            rightArrorFrame.setBackgroundResource(R.drawable.frame_gray_noneframe);
            rightArrorImg.setImageResource(R.drawable.icon_rightarrow_black);
        }
        CollectionBean collectionBean = collectionList.get(mAudioPosition);//取对应的bean
        voiceText.setText(collectionBean.lines);
        // A clip that is already downloaded skips the network; isSelectNext chooses between
        // passing the choice to the activity (arrow taps) and playing the file at once
        // (applyAudio).
        if (MusicDataManager.getInstance().isDownloadSuccess(collectionBean)) {
            if (isSelectNext) {
                ((EditVideoActiviry) getActivity()).applyAudio(mDubbingPosition, position);
            } else {
                AudioPlayerUtil.getInstance().play(MusicDataManager.getInstance().getDownloadPath(collectionBean.id, collectionBean.content.audio));
            }
        } else {
            //未下载,显示进度
            ((EditVideoActiviry) getActivity()).progressRel.setVisibility(View.VISIBLE);
            // Stops the clip that is playing now, so it does not keep sounding while the new one
            // downloads.
            AudioPlayerUtil.getInstance().release();//需要下载的先停止已加载的音频
            // The column is copied into a final local so the callback uses the column from request
            // time and not a later mDubbingPosition.
            final int dubbingPosition = mDubbingPosition;
            //下载音频文件回调
            MusicDataManager.getInstance().downloadData(collectionBean, new MusicDataManager.DowonloadAudioListener() {
                @Override
                public void isDowonloadAudio(boolean isDowonload) {
                    // The callback can arrive after the fragment has been detached; with no
                    // activity there is no overlay or player call to make.
                    if (getActivity() == null) {
                        return;
                    }
                    ((EditVideoActiviry) getActivity()).progressRel.setVisibility(View.GONE);
                    // The column, position and collectionBean are captured at call time, so a late
                    // callback acts on the item requested then, even if the user has moved on.
                    if (isDowonload) {
                        if (isSelectNext) {
                            ((EditVideoActiviry) getActivity()).applyAudio(dubbingPosition, position);
                        } else {
                            AudioPlayerUtil.getInstance().play(MusicDataManager.getInstance().getDownloadPath(collectionBean.id, collectionBean.content.audio));
                        }
                    } else {
                        // On failure only the overlay is hidden and a toast is shown, while
                        // mAudioPosition still points at the clip that failed.
                        ToastUtils.showToast(R.string.Download_fail);
                    }
                }
            });
        }
    }
}
