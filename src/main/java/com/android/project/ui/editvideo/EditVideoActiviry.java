/*
 * Runs the video-editing screen. It attaches the engine's game view to a frame and offers two
 * tabs, preset dubbing and recorded voice, in a pager that cannot be swiped. For playback it
 * builds a TpModel from the face mesh, the texture and the chosen animation files, serializes it
 * with Gson and hands it to the engine. fragmentPosition picks the tab, and so decides whether
 * play, save, a tab switch and the return from face adjustment go through apply or applyRecord.
 * Nothing plays until the engine reports its view loaded, so a polling runnable starts the first
 * default dubbing. Saving replays the current selection, saveVideoIng adds recording settings when
 * the progress view reports a save, and the engine's start and finish callbacks then toggle the
 * play button and start the in-app audio.
 */
package com.android.project.ui.editvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.bean.ColumnBean;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.MyFragmentsAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.ConUtil;
import com.android.project.view.SaveVideoProgressView;
import com.android.project.view.XViewPager;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.TpListener;
import com.jalvirel.sdk.model.TpModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TpListener so the engine can report animation start and finish back here; initSurface
 * registers this activity as the listener.
 */
public class EditVideoActiviry extends BaseActivity implements TpListener {

    @BindView(R.id.activity_main_editvideoBack)
    RelativeLayout editvideoBack;
    @BindView(R.id.activity_editvideo_viewpage)
    XViewPager mXViewPager;
    @BindView(R.id.activity_editvideo_bottomIcon0)
    ImageView bottomIcon0;
    @BindView(R.id.activity_editvideo_bottomRel0)
    RelativeLayout bottomRel0;
    @BindView(R.id.activity_editvideo_bottomIcon1)
    ImageView bottomIcon1;
    @BindView(R.id.activity_editvideo_bottomRel1)
    RelativeLayout bottomRel1;
    @BindView(R.id.activity_editvideo_surfaceFrame)
    FrameLayout surfaceFrame;
    @BindView(R.id.activity_editvideo_playImg)
    ImageView playImg;
    @BindView(R.id.activity_editvideo_surfaceImg)
    ImageView surfaceImg;
    @BindView(R.id.view_recordanim_img)
    ImageView recordImg;
    @BindView(R.id.view_recordanim_text)
    TextView recordText;
    @BindView(R.id.activity_editvideo_recordanim)
    RelativeLayout recordanimRel;
    @BindView(R.id.activity_main_voiceContainer)
    FrameLayout voiceContainer;
    @BindView(R.id.activity_editvideo_errorRel)
    LinearLayout errorRel;
    @BindView(R.id.activity_main_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_main_subtitleContainer)
    FrameLayout subtitleContainer;
    @BindView(R.id.activity_main_saveVideoProgressView)
    SaveVideoProgressView saveVideoProgressView;

    /**
     * Parallel arrays indexed by tab position, 0 for dubbing and 1 for record. They are filled in
     * initViewsAndEvents, so notifyUI can only run after that.
     */
    private ImageView[] bottomImgs;
    private RelativeLayout[] bottomRels;
    /**
     * Row i holds tab i's icons: column 0 is drawn when the tab is unselected and column 1 when it
     * is selected, as notifyUI reads them.
     */
    private int[][] bottomDrawableId = new int[][]{{R.drawable.icon_hot_n, R.drawable.icon_hot_p},  //热门动捕
            {R.drawable.icon_record_n, R.drawable.icon_record_p}};  //AI配音

    private ConfigVoiceFragment configVoiceFragment;
    private RecordVoiceFragment recordVoiceFragment;

    /**
     * Pager pages in tab order, so an index here equals fragmentPosition.
     */
    private List<BaseFragment> mFragments;
    private VoicListFragment voicListFragment;
    private SubtitleFragment subtitleFragment;

    private String objPath;
    private String picturePath;
    private String originPath;
    /**
     * 0 selects the dubbing tab and 1 the record tab; the default value 0 makes dubbing the
     * starting tab.
     */
    private int fragmentPosition;
    /**
     * Column index and entry index last passed to applyAudio. Play, save, a tab switch and the
     * face-adjust return all reuse them.
     */
    private int currentAudioPosition;
    private int currentDubbingPosition;
    private FaceReconBean.FaceReconItem faceReconItem;
    private AnimationDrawable recordAnimation;
    /**
     * Record-tab files stored by applyRecord even when empty. Both must be non-empty for a record
     * play, and for the play button to show after it finishes.
     */
    private String recordAnimPath;
    private String recordSkeletonPath;

    /**
     * Request code that onActivityResult matches to recognise the face adjustment screen's result.
     */
    private static final int intoFacePointCode = 1000;
    private String saveVideoPath;
    /**
     * Set true by saveVideo and then overwritten by saveVideoIng with the progress view's flag;
     * while it is true, onAnimationStart starts no in-app audio.
     */
    private boolean isSaveVidwo;

    /**
     * Starts the editor with the paths and face data it needs. faceReconItem travels as a
     * Serializable extra and is read back in getIntentData.
     */
    public static void jump(Activity activity, FaceReconBean.FaceReconItem faceReconItem, String originPath,
                            String picturePath, String objPath) {
        Intent intent = new Intent(activity, EditVideoActiviry.class);
        intent.putExtra("originPath", originPath);
        intent.putExtra("picturePath", picturePath);
        intent.putExtra("objPath", objPath);
        intent.putExtra("faceReconItem", faceReconItem);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_editvideo;
    }

    @Override
    protected void initViewsAndEvents() {
        // The paths must be set before any apply call builds a TpModel from them.
        getIntentData(getIntent());

        bottomRels = new RelativeLayout[]{bottomRel0, bottomRel1};
        bottomImgs = new ImageView[]{bottomIcon0, bottomIcon1};

        mFragments = new ArrayList<>();
        configVoiceFragment = new ConfigVoiceFragment();
        recordVoiceFragment = new RecordVoiceFragment();
        subtitleFragment = new SubtitleFragment();
        mFragments.add(configVoiceFragment);
        mFragments.add(recordVoiceFragment);

        // Swiping is off, so only the bottom tabs change pages. The offscreen limit equals the
        // page count, so both fragments stay alive while the other tab is shown.
        mXViewPager.setEnableScroll(false);
        mXViewPager.setOffscreenPageLimit(mFragments.size());
        mXViewPager.setAdapter(new MyFragmentsAdapter(getSupportFragmentManager(), mFragments));

        // The voice list and the subtitle fragments live in containers outside the pager, and are
        // shown or hidden by toggling those containers.
        FragmentTransaction voiceListTransaction = getSupportFragmentManager().beginTransaction();
        voicListFragment = new VoicListFragment();
        voiceListTransaction.replace(R.id.activity_main_voiceContainer, voicListFragment).commit();

        FragmentTransaction subtitleTransaction = getSupportFragmentManager().beginTransaction();
        subtitleFragment = new SubtitleFragment();
        subtitleTransaction.replace(R.id.activity_main_subtitleContainer, subtitleFragment).commit();

        // The record indicator's background must be an AnimationDrawable or this cast throws;
        // setRecordanimView starts and stops it.
        recordAnimation = (AnimationDrawable) recordImg.getBackground();

        // Column data is initialised before notifyUI and the error check. When isGetData is false,
        // the error panel offers a retry through activity_editvideo_errorBtn.
        ColumnDataManager.getInstance().init();
        notifyUI();

        if (!ColumnDataManager.getInstance().isGetData()) {
            errorRel.setVisibility(View.VISIBLE);
        } else {
            errorRel.setVisibility(View.GONE);
        }

        initSurface();

        // Starts the poll that plays the default entry once the engine and the data are both
        // ready.
        mHandler.postDelayed(checkGameViewFinishRunnable, 200);
    }

    private void initSurface() {
        // The engine's lifecycle starts here and is mirrored by onPause, onResume, onDestroy and
        // onWindowFocusChanged.
        TPEngineSDK.getInstance().onActivityCreate(this);
        TPEngineSDK.getInstance().setTpListener(this);
        addGameView();
    }

    private void getIntentData(Intent data) {
        originPath = data.getStringExtra("originPath");
        // decodeFile returns null for a missing or unreadable file, which leaves the preview image
        // empty.
        surfaceImg.setImageBitmap(BitmapFactory.decodeFile(originPath));

        picturePath = data.getStringExtra("picturePath");
        objPath = data.getStringExtra("objPath");
        Log.e("ceshi", "getIntentData: originPath == " + originPath + ", " + picturePath + ", " + objPath);

        // May be null; apply and applyRecord then skip the node scale and translation.
        faceReconItem = (FaceReconBean.FaceReconItem) data.getSerializableExtra("faceReconItem");
    }

    /**
     * 添加GameView 到FrameLayout容器
     */
    private void addGameView() {
        // The engine's view may already have a parent. It is added directly when free, moved from
        // another parent, and left alone when already in surfaceFrame, so onResume can call this
        // repeatedly without adding it twice.
        View gameView = TPEngineSDK.getInstance().getGameView();
        if (gameView.getParent() == null) {
            surfaceFrame.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (gameView.getParent() != surfaceFrame) {
            ((ViewGroup) gameView.getParent()).removeView(gameView);
            surfaceFrame.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @OnClick({R.id.activity_editvideo_returnImg, R.id.activity_editvideo_saveImg, R.id.activity_editvideo_playImg,
            R.id.activity_editvideo_bottomRel0, R.id.activity_editvideo_bottomRel1, R.id.activity_editvideo_editImg,
            R.id.view_editvideo_back_discardRel, R.id.view_editvideo_back_empty, R.id.view_editvideo_back_saveRel,
            R.id.activity_editvideo_errorBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_editvideo_returnImg:  //提示退出
                editvideoBack.setVisibility(View.VISIBLE);
                break;
            case R.id.view_editvideo_back_discardRel:  //不保存
                activityFinish();
                break;
            case R.id.view_editvideo_back_empty:  //editvideoBack 消失
                editvideoBack.setVisibility(View.GONE);
                break;
            case R.id.view_editvideo_back_saveRel:
                saveVideo();
                break;
            // Replays the current tab: dubbing through applyAudio with the stored positions,
            // record through the stored paths.
            case R.id.activity_editvideo_playImg:  //播放动画
                if (fragmentPosition == 0) {
                    applyAudio(currentDubbingPosition, currentAudioPosition);
                } else {
                    applyRecord(recordAnimPath, recordSkeletonPath);
                }
                break;
            case R.id.activity_editvideo_saveImg:  //保存视频
                // Stops the preview audio first; the save path from the exit prompt goes straight
                // to saveVideo.
                AudioPlayerUtil.getInstance().release();
                saveVideo();
                break;
            case R.id.activity_editvideo_bottomRel0:
                AudioPlayerUtil.getInstance().release();

                // Switching to dubbing replays the stored selection at once, with no wait for a
                // tap on play.
                fragmentPosition = 0;
                notifyUI();
                apply(currentDubbingPosition, currentAudioPosition);
                break;
            case R.id.activity_editvideo_bottomRel1:
                AudioPlayerUtil.getInstance().release();

                fragmentPosition = 1;
                // With no recording ready, applyRecord returns without playing and no finish
                // callback arrives, so the play button is hidden here.
                if (playImg.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(recordAnimPath) || TextUtils.isEmpty(recordSkeletonPath)) {
                        playImg.setVisibility(View.GONE);
                    }
                }
                notifyUI();
                applyRecord(recordAnimPath, recordSkeletonPath);
                break;
            case R.id.activity_editvideo_editImg:  //人脸调整
                // The result comes back in onActivityResult under intoFacePointCode.
                FacePointActivity.jump(EditVideoActiviry.this, faceReconItem, originPath, intoFacePointCode);
                break;
            case R.id.activity_editvideo_errorBtn:  //重新获取栏目数据
                // Both pages reload their data only when the request succeeds; on failure the
                // error panel stays visible and the dialog is dismissed.
                progressDialog.show();
                ColumnDataManager.getInstance().requestColumnData(new ColumnDataManager.RequestDataListener() {
                    @Override
                    public void isRequestData(boolean requestData) {
                        progressDialog.dismiss();
                        if (requestData) {
                            errorRel.setVisibility(View.GONE);

                            configVoiceFragment.setData();
                            recordVoiceFragment.setData();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // getIntentData reads the returned intent with the same keys as jump and replaces the
        // paths and face data; the current tab then replays with them.
        if (resultCode == RESULT_OK && requestCode == intoFacePointCode) {
            getIntentData(data);
            if (fragmentPosition == 0) {
                apply(currentDubbingPosition, currentAudioPosition);
            } else {
                applyRecord(recordAnimPath, recordSkeletonPath);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPEngineSDK.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the game view, a no-op when it is already in place, before the engine
        // resumes.
        addGameView();
        TPEngineSDK.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview audio is released before the engine is destroyed.
        AudioPlayerUtil.getInstance().release();
        TPEngineSDK.getInstance().onActivityDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TPEngineSDK.getInstance().onActivityWindowsFocusChanged(hasFocus);
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void saveVideo() {
        // While this save runs, onAnimationStart starts no in-app audio on either tab (saveVideoIng
        // clears the flag for plays after a cancel). Saving replays the current selection so the
        // engine records it.
        isSaveVidwo = true;
        // The audio for the dubbing tab is the download path of the selected entry; for the record
        // tab it is the record page's audioPath. Either one is passed to the progress view along
        // with originPath.
        if (fragmentPosition == 0) {
            // Both stored positions must be valid indices into the loaded column data for these
            // lookups to succeed.
            ColumnBean columnBean = ColumnDataManager.getInstance().getHierachyList().get
                    (currentDubbingPosition);
            CollectionBean collectionBean = columnBean.collectionList.get(currentAudioPosition);

            String audioPath = MusicDataManager.getInstance().getDownloadPath(collectionBean.id,
                    collectionBean.content.audio);

            saveVideoProgressView.setData(originPath, audioPath);

            apply(currentDubbingPosition, currentAudioPosition);
        } else {
            saveVideoProgressView.setData(originPath, recordVoiceFragment.audioPath);

            applyRecord(recordAnimPath, recordSkeletonPath);
        }
    }

    /**
     * Shows page fragmentPosition without animation, paints its tab with the edit colour and its
     * column-1 icon, and gives every other tab black and its column-0 icon.
     */
    private void notifyUI() {
        mXViewPager.setCurrentItem(fragmentPosition, false);
        for (int i = 0; i < bottomRels.length; i++) {
            if (i == fragmentPosition) {
                bottomRels[i].setBackgroundColor(getResources().getColor(R.color.page_edit_backcolor));
                bottomImgs[i].setImageResource(bottomDrawableId[i][1]);
            } else {
                bottomRels[i].setBackgroundColor(getResources().getColor(R.color.black));
                bottomImgs[i].setImageResource(bottomDrawableId[i][0]);
            }
        }
    }

    /**
     * Called by the dubbing page to open the entry list for one column; any preview that is
     * playing is stopped first.
     */
    public void selectVoicList(int dubbingPosition, String dubbingName, List<CollectionBean>
            collectionLists) {
        AudioPlayerUtil.getInstance().release();

        isVisibleVoicListFragment(true);
        voicListFragment.setData(dubbingPosition, dubbingName, collectionLists);
    }

    /**
     * Makes the chosen entry current, hides the list and the play button, then plays it. If the
     * engine is still loading, apply does nothing but the selection is still kept.
     */
    public void applyAudio(int dubbingPosition, int audioPosition) {
        playImg.setVisibility(View.GONE);
        currentDubbingPosition = dubbingPosition;
        currentAudioPosition = audioPosition;
        voiceContainer.setVisibility(View.GONE);

        apply(currentDubbingPosition, currentAudioPosition);
    }

    public void apply(int dubbingPosition, int audioPosition) {
        // Does nothing until the engine finishes loading, and callers are not told whether
        // anything played.
        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {
            TpModel tpModel = new TpModel();
            tpModel.setTargetDeformPath(objPath);
            tpModel.setMatreialTexturePath(picturePath);

            CollectionBean collectionBean = ColumnDataManager.getInstance().getCollection(dubbingPosition,
                    audioPosition);

            // Each file is set only when its path is non-empty, so the model plays with whichever
            // of skeleton and face animation is available, possibly neither.
            String skeletonPath = MusicDataManager.getInstance().getDownloadCompletePath(collectionBean.id,
                    collectionBean.content.skeleton);
            if (!TextUtils.isEmpty(skeletonPath)) {  //骨骼动画下载完成
                tpModel.setSkeletonPath(skeletonPath);
                tpModel.setSkeletonLoop(true);
            }
            String animPath = MusicDataManager.getInstance().getDownloadCompletePath(collectionBean.id,
                    collectionBean.content.anim);
            if (!TextUtils.isEmpty(animPath)) {   //面部动捕下载完成
                tpModel.setAnimationPath(animPath);
            }

            if (faceReconItem != null) {
                tpModel.setNodeScaleX(faceReconItem.node_scale_x);
                tpModel.setNodeScaleY(faceReconItem.node_scale_y);
                tpModel.setNodeScaleZ(faceReconItem.node_scale_z);
                tpModel.setNodeTransX(faceReconItem.x_trans);
                tpModel.setNodeTransY(faceReconItem.y_trans);
            }

            // Order: recording settings, then the watermark, then Gson serialisation of the
            // finished model.
            saveVideoIng(tpModel);
            setWatermark(tpModel);

            TPEngineSDK.getInstance().playTpModel(new Gson().toJson(tpModel));
        }
    }

    private void saveVideoIng(TpModel tpModel) {
        // onAnimationStart keeps the in-app audio off only for a play that is recorded.
        isSaveVidwo = saveVideoProgressView.isSaveVideo;
        // Output is fixed at 400 by 400 pixels and written to the path the progress view supplies.
        if (saveVideoProgressView.isSaveVideo) {
            tpModel.setVideoSaveToPath(saveVideoProgressView.getSaveVideoPath());
            tpModel.setRecordVideo(true);
            tpModel.setOutPutVideoWidth(400);
            tpModel.setOutPutVideoHeight(400);
        }
    }

    private void setWatermark(TpModel model) {
        if (ConUtil.isZhLanager()) {
            model.setLogoImagePath("watermark.png");//视频添加水印
        } else {
            model.setLogoImagePath("watermark_en.png");//视频添加水印
        }
        // Places the 192 by 192 logo using the game view's current size. For a 1080 by 1920 view,
        // x = 1080 - 192 = 888 and y = 1920 - 192 + 15 = 1743.
        int recorderWidth = TPEngineSDK.getInstance().getGameView().getWidth();
        int recorderHight = TPEngineSDK.getInstance().getGameView().getHeight();
        int x =  (recorderWidth) - 192;
        int y =  (recorderHight - 192 + 15 );
        model.setLogoPosX(x);   //水印 x 坐标
        model.setLogoPosY(y);   //水印 y 坐标
        model.setLogoWidth(192);  //水印宽度
        model.setLogoHeight(192);
    }

    /**
     * Stores the paths before checking them, so a later play, save or tab switch reuses them. If
     * either is empty, nothing plays.
     */
    public void applyRecord(String animPath, String skeletonPath) {
        recordAnimPath = animPath;
        recordSkeletonPath = skeletonPath;
        if (TextUtils.isEmpty(recordAnimPath) || TextUtils.isEmpty(recordSkeletonPath)) {
            return;
        }
        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {
            TpModel tpModel = new TpModel();
            tpModel.setTargetDeformPath(objPath);
            tpModel.setMatreialTexturePath(picturePath);

            tpModel.setAnimationPath(animPath);
            tpModel.setSkeletonPath(skeletonPath);
            tpModel.setSkeletonLoop(true);
            Log.e("ceshi", "applyRecord: objPath == " + objPath + ", " + picturePath);
            Log.e("ceshi", "applyRecord: anim == " + animPath + ", " + skeletonPath);

            if (faceReconItem != null) {
                tpModel.setNodeScaleX(faceReconItem.node_scale_x);
                tpModel.setNodeScaleY(faceReconItem.node_scale_y);
                tpModel.setNodeScaleZ(faceReconItem.node_scale_z);
                tpModel.setNodeTransX(faceReconItem.x_trans);
                tpModel.setNodeTransY(faceReconItem.y_trans);
            }

            // Only the record path lets the record page add its subtitle data to the model, ahead
            // of the recording settings and the watermark.
            recordVoiceFragment.addSubtitleView(tpModel);
            saveVideoIng(tpModel);
            setWatermark(tpModel);

            TPEngineSDK.getInstance().playTpModel(new Gson().toJson(tpModel));
        }
    }

    public void isVisibleVoicListFragment(boolean visible) {
        if (visible) {
            voiceContainer.setVisibility(View.VISIBLE);
        } else {
            voiceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Polls every 200 ms until the engine reports its game view loaded and the column data is
     * there (after the error panel's retry if there was none), then plays the default dubbing
     * entry. apply and applyRecord do nothing while loading is unfinished, so this poll is what
     * starts the first animation. It re-posts itself with no retry limit.
     */
    private Runnable checkGameViewFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (TPEngineSDK.getInstance().isGameViewloadFinish() && ColumnDataManager.getInstance().isGetData()) {
                applyAudio(ColumnDataManager.getInstance().defaultDubbingPosition,
                        ColumnDataManager.getInstance().defaultAudioPosition);
            } else {
                mHandler.postDelayed(checkGameViewFinishRunnable, 200);
            }
        }
    };

    /**
     * A negative count stops the animation on its first frame and hides the indicator. Zero or
     * more shows the count followed by " s" and runs the animation.
     */
    public void setRecordanimView(int seconds) {
        if (seconds < 0) {
            recordAnimation.selectDrawable(0);
            recordAnimation.stop();

            recordanimRel.setVisibility(View.GONE);
        } else {
            recordText.setText(seconds + " s");

            recordanimRel.setVisibility(View.VISIBLE);
            recordAnimation.start();
        }
    }

    /**
     * Stores the text on the record page either way. When finish is true the subtitle overlay
     * shows it; otherwise the overlay hides and the record page refreshes its subtitle data.
     */
    public void setSubtitle(String content, boolean finish) {
        recordVoiceFragment.subtitleContent = content;
        if (finish) {
            subtitleContainer.setVisibility(View.VISIBLE);
            subtitleFragment.show(recordVoiceFragment.subtitleContent);
        } else {
            subtitleContainer.setVisibility(View.GONE);
            recordVoiceFragment.setSubtitleData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys adjust the music stream with the system volume UI shown. Every path
        // returns true, so no key reaches the default handling.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the open voice list through its release call; otherwise it toggles the
            // exit prompt.
            if (voiceContainer.getVisibility() == View.VISIBLE) {
                voicListFragment.release();
            } else {
                if (editvideoBack.getVisibility() == View.VISIBLE) {
                    editvideoBack.setVisibility(View.GONE);
                } else {
                    editvideoBack.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }

        return true;
    }

    public void activityFinish() {
        // Audio is released before finishing, so the preview does not keep playing after the
        // screen closes.
        AudioPlayerUtil.getInstance().release();

        finish();
    }

    @Override
    public void onAnimationFinish() {   //结束
        // The dubbing tab always shows the play button again; the record tab shows it only when
        // both record paths are set.
        if (fragmentPosition == 0) {
            playImg.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(recordAnimPath) && !TextUtils.isEmpty(recordSkeletonPath)) {
                playImg.setVisibility(View.VISIBLE);
            } else {
                playImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationStart() {    //开始
        // The static preview image is hidden once the engine starts drawing.
        surfaceImg.setVisibility(View.GONE);
        playImg.setVisibility(View.GONE);

        if (isSaveVidwo) {
            return;
        }
        // The audio for the current tab starts together with the animation: the record tab uses
        // its own recorded audio, and dubbing uses the stored positions.
        if (fragmentPosition == 1) {   //配音
            recordVoiceFragment.applyAudio();
        } else {
            configVoiceFragment.applyAudio(currentDubbingPosition, currentAudioPosition);
        }
    }
}
