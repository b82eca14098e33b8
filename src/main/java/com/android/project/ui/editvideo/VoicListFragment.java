/*
 * Shows a titled list of audio clips and plays one when it is tapped. Tapping the item that is
 * selected and playing stops it instead. A tapped clip that is not yet on disk is downloaded
 * first, with a progress overlay shown. Playback goes through the shared AudioPlayerUtil
 * singleton, and the adapter's selectPosition (-1 for none) marks the playing row until playback
 * completes, is stopped or the list is closed.
 */
package com.android.project.ui.editvideo;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.VoicListAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.interinface.ViewClickListener;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.ToastUtils;

import java.util.List;

public class VoicListFragment extends BaseFragment {


    @BindView(R.id.fragment_voiceList_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_voiceList_title)
    TextView title;
    @BindView(R.id.fragment_voiceList_progressRel)
    RelativeLayout progressRel;

    /**
     * Created in initViewsAndEvents, so setData must not be called before the views are
     * initialised.
     */
    private VoicListAdapter voicListAdapter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_voiclist;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViewsAndEvents() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voicListAdapter = new VoicListAdapter(getContext());
        // The adapter reports taps by row index, which indexes voicListAdapter.list.
        voicListAdapter.setItemListener(new ViewClickListener() {
            @Override
            public void clickItem(int position) {
                // Stops only when the tapped row is the selected one and the shared player is
                // still running. Otherwise, including a tap on a finished row, it starts playback.
                if(position == voicListAdapter.selectPosition && AudioPlayerUtil.getInstance().isPlayIng){
                    AudioPlayerUtil.getInstance().release();
                    voicListAdapter.setSelectPosition(-1);
                }else{
                    actionPlay(position);
                }
            }
        });
        recyclerView.setAdapter(voicListAdapter);
    }

    private void actionPlay(final int position){
        // Stops whatever is playing before the download check, so nothing keeps playing while a
        // new clip downloads.
        AudioPlayerUtil.getInstance().release();
        CollectionBean collectionBean = voicListAdapter.list.get(position);
        if(MusicDataManager.getInstance().isDownloadSuccess(collectionBean)){
            playAudio(position);
        }else{
            // The overlay stays visible until the download callback runs, whatever its result.
            progressRel.setVisibility(View.VISIBLE);
            MusicDataManager.getInstance().downloadData(collectionBean, new MusicDataManager.DowonloadAudioListener() {
                @Override
                public void isDowonloadAudio(boolean isDownloaded) {
                    progressRel.setVisibility(View.GONE);
                    if(isDownloaded){
                        playAudio(position);
                    }else{
                        ToastUtils.showToast(R.string.Download_fail);
                    }
                }
            });
        }
    }

    private void playAudio(int position){
        // The list may have been replaced by setData while a download ran, and a shorter list
        // would otherwise make get() throw.
        if(position >= voicListAdapter.list.size()){
            return;
        }
        CollectionBean collectionBean = voicListAdapter.list.get(position);
        voicListAdapter.setSelectPosition(position);
        AudioPlayerUtil.getInstance().play(MusicDataManager.getInstance().getDownloadPath(collectionBean.id, collectionBean.content.audio));
        // Set after play(), and replaces any earlier listener on the singleton. Completion clears
        // the highlight but leaves the list open.
        AudioPlayerUtil.getInstance().setCompleteListener(new AudioPlayerUtil.CompleteListener() {
            @Override
            public void videoPlayComplete() {
                voicListAdapter.setSelectPosition(-1);
            }
        });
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

    /**
     * columnPosition goes to the adapter's dubbingPosition, and the list replaces the adapter's
     * current data.
     */
    public void setData(int columnPosition, String columnCNName, List<CollectionBean> listData) {
        voicListAdapter.dubbingPosition = columnPosition;
        title.setText(columnCNName);
        voicListAdapter.setData(listData);
    }

    @OnClick({R.id.fragment_voiceList_returnImg})
    public void onClick(View view){
        if(view.getId() == R.id.fragment_voiceList_returnImg){
            fragmentClose();
        }
    }

    /**
     * Clears the selection, stops audio, then asks the host to hide this list, so the host must be
     * an EditVideoActiviry.
     */
    private void fragmentClose(){
        voicListAdapter.setSelectPosition(-1);
        AudioPlayerUtil.getInstance().release();
        ((EditVideoActiviry) getActivity()).isVisibleVoicListFragment(false);
    }

    /**
     * Also clears the selection and stops playback before closing, which fragmentClose repeats.
     */
    public void release(){
        AudioPlayerUtil.getInstance().release();
        voicListAdapter.setSelectPosition(-1);
        fragmentClose();
    }
}
