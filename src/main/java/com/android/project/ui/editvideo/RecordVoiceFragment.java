/*
 * Records a voice clip while the record area is held down, turns it into a mouth animation through
 * TPEngineSDK, and lets the user pick an expression and a subtitle for it. Touching recordLinear
 * starts a WAV recording and a once-per-second countdown that drives the activity's record
 * animation. Releasing stops both, then either rejects a clip that is too short or switches to the
 * result panel and starts a preview. A preview downloads the selected emoji's first action through
 * RecordDataManager, converts the WAV to an .anim file and hands it, with the skeleton path, to
 * EditVideoActiviry.applyRecord. audioPath and subtitleContent are shared state: addSubtitleView
 * and applyAudio read them, and the delete button clears them.
 */
package com.android.project.ui.editvideo;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.ExpressionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.EmojiAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.interinface.ViewClickListener;
import com.android.project.ui.manager.AudioPlayerUtil;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.RecordDataManager;
import com.android.project.ui.manager.RecordWavUtil;
import com.android.project.util.BitmapUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.model.SpeechAnimationModel;
import com.jalvirel.sdk.model.TpModel;
import com.google.gson.Gson;

/**
 * @类描述: 录制声音Fragment
 */
public class RecordVoiceFragment extends BaseFragment implements View.OnTouchListener {
    @BindView(R.id.fragment_record_recordLinear)
    LinearLayout recordLinear;
    @BindView(R.id.fragment_record_recordResultRel)
    RelativeLayout recordResultRel;
    @BindView(R.id.fragment_record_recordResultConfigLinear)
    LinearLayout recordResultConfigLinear;
    @BindView(R.id.fragment_record_recordResultEmoji)
    LinearLayout recordResultEmoji;
    @BindView(R.id.fragment_record_recordResultText)
    LinearLayout recordResultText;
    @BindView(R.id.fragment_record_emojiRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_record_recordResulEmojiSelectLinear)
    LinearLayout recordResulEmojiSelectLinear;

    @BindView(R.id.fragment_record_recordResultAudio)
    RelativeLayout recordResultAudio;
    @BindView(R.id.view_voice_voiceText)
    TextView voiceText;
    @BindView(R.id.view_voice_deleteImg)
    ImageView deleteImg;


    @BindView(R.id.test_img)
    ImageView test_img;
    private ImageView recordResultEmojiImg;
    private ImageView recordResultTextImg;
    private TextView recordResultEmojiText;
    private TextView recordResultTextText;
    private RecordWavUtil mRecordWavUtil;
    /**
     * Set on touch down and cleared on release; cutDownRunnable reschedules itself only while this
     * is true.
     */
    private boolean isRecording;// 是否正在录制
    private EmojiAdapter emojiAdapter;
    /**
     * Goes down by one on each countdown tick. When recording stops, a value above 12 means fewer
     * than three ticks have run, and the clip is rejected.
     */
    private int cutdownTime = 15;// 录制音频剩余秒数
    /**
     * Gets a new timestamped .wav path on each touch down and is cleared by initData.
     * generateSpeechAnimation and applyAudio read it.
     */
    public String audioPath;// 音频文件路径
    /**
     * Null or empty means no subtitle. setSubtitleData then shows the unselected icon and
     * addSubtitleView leaves the model alone.
     */
    public String subtitleContent;// 字幕内容
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_record;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        recordLinear.setOnTouchListener(this);
        mRecordWavUtil = new RecordWavUtil();
        recordResultEmojiImg = recordResultEmoji.findViewById(R.id.image_text_layout2_img);
        recordResultTextImg = recordResultText.findViewById(R.id.image_text_layout2_img);
        recordResultEmojiText = recordResultEmoji.findViewById(R.id.image_text_layout2_text);
        recordResultTextText = recordResultText.findViewById(R.id.image_text_layout2_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        emojiAdapter = new EmojiAdapter(getContext());
        // Picking an emoji marks it in the adapter and re-runs the preview at once with the
        // current audioPath.
        emojiAdapter.setItemListener(new ViewClickListener() {
            @Override
            public void clickItem(int position) {
                emojiAdapter.setSelectPosition(position);
                actionVideoPlay();
            }
        });

        recyclerView.setAdapter(emojiAdapter);
        deleteImg.setVisibility(View.VISIBLE);
        voiceText.setText(R.string.My_recording);
        // The labels are filled before the adapter gets its list, which works because setEmojiData
        // reads the selected item from ColumnDataManager rather than from the adapter.
        setEmojiData();
        setSubtitleData();
        setData();
    }

    /**
     *  设置表情数据
     */
    private void setEmojiData() {
        recordResultEmojiImg.setImageResource(R.drawable.icon_emoji_p);
        String yiFacialExpression = getResources().getString(R.string.Expression);
        // For a selected emoji named Smile the label reads as the Expression string, then
        // "-Smile". With no expression data loaded, only the Expression string is shown.
        if (getSelectEmojiBean() != null) {
            recordResultEmojiText.setText(yiFacialExpression + "-" + getSelectEmojiBean().name);
        } else {
            recordResultEmojiText.setText(yiFacialExpression);
        }
    }

    /**
     * 设置字幕数据
     */
    public void setSubtitleData() {
        if (TextUtils.isEmpty(subtitleContent)) {
            recordResultTextImg.setImageResource(R.drawable.icon_text_n);
        } else {
            recordResultTextImg.setImageResource(R.drawable.icon_text_p);
        }
        recordResultTextText.setText(getResources().getString(R.string.Subtitle));
    }

    /**
     * Without loaded expression data (no catalogue yet) the list stays empty until the retry.
     */
    public void setData() {
        ExpressionBean expressionBean = ColumnDataManager.getInstance().getExpressionBean();
        emojiAdapter.setData(expressionBean == null ? null : expressionBean.ret);
    }

    /**
     * 获得emoji选中的位置
     */
    public int getSelectPosition() {
        // The same index is used against ColumnDataManager's list in getSelectEmojiBean and
        // against the adapter's own list in actionVideoPlay, so both lists must keep the same
        // order.
        return emojiAdapter.selectPosition;
    }

    /**
     * 获取emojiBean
     */
    public ExpressionBean.EmojiBean getSelectEmojiBean() {
        if (ColumnDataManager.getInstance().getExpressionBean() != null) {
            return ColumnDataManager.getInstance().getExpressionBean().ret.get(getSelectPosition());
        } else {
            return null;
        }
    }

    @OnClick({R.id.fragment_record_recordResultEmoji, R.id.fragment_record_recordResultText, R.id.fragment_record_recordResulEmojiSelectReturnLinear
            , R.id.view_voice_deleteImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_record_recordResulEmojiSelectReturnLinear:
                // Closing the emoji picker brings back the audio row and the config bar, and
                // refreshes the label to show the new choice.
                recordResulEmojiSelectLinear.setVisibility(View.GONE);
                recordResultAudio.setVisibility(View.VISIBLE);
                recordResultConfigLinear.setVisibility(View.VISIBLE);
                setEmojiData();
                break;
            case R.id.fragment_record_recordResultEmoji:
                // Opening the picker hides the audio and config rows so that only the emoji list
                // is visible.
                recordResultAudio.setVisibility(View.GONE);
                recordResultConfigLinear.setVisibility(View.GONE);
                recordResulEmojiSelectLinear.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_record_recordResultText:
                // 设置字幕
                ((EditVideoActiviry) getActivity()).setSubtitle(subtitleContent,true);
                break;
            case R.id.view_voice_deleteImg:
                // Deleting shows the record button again and restores the result panel's rows for
                // the next clip. It then tells the activity to drop the applied recording by
                // passing nulls, and resets the path, the subtitle and the emoji choice.
                recordLinear.setVisibility(View.VISIBLE);
                recordResultRel.setVisibility(View.GONE);
                recordResultAudio.setVisibility(View.VISIBLE);
                recordResultConfigLinear.setVisibility(View.VISIBLE);
                ((EditVideoActiviry) getActivity()).applyRecord(null, null);
                initData();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Log.e("ceshi", "initData: audioPath == " + audioPath);
        audioPath = null;
        subtitleContent = null;
        setSubtitleData();
        // Going back to the first emoji means setEmojiData below labels position 0.
        emojiAdapter.setSelectPosition(0);
        setEmojiData();
    }

    /**
     * 倒计时
     */
    Runnable cutDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the seconds left, then decrements the counter and posts itself again
            // 1000 ms later. isActionRecord runs the first tick at once, so the counter reads 14,
            // then 13 after one second, then 12 after two. If a tick runs after recording has
            // stopped, it resets the counter to 15 and passes -1 to hide the animation.
            if (isRecording) {// 录制状态
                ((EditVideoActiviry) getActivity()).setRecordanimView(cutdownTime);
                cutdownTime--;
                mHandler.postDelayed(cutDownRunnable, 1000);
            } else {
                cutdownTime = 15;
                ((EditVideoActiviry) getActivity()).setRecordanimView(-1);// 隐藏图片
            }
        }
    };

    /**
     *  创建字幕文件
     */
    public String createTextImageFilePath() {
        // Renders the subtitle as a bitmap, shows it in test_img and saves it as a timestamped PNG
        // in the cache folder. As a side effect it stores the bitmap's size in WIDTH and
        // subTtitleImageHeight.
        String imagePath = FileUtil.getCacheTempPath() + "/" + System.currentTimeMillis() + ".png";
        Bitmap bitmap = BitmapUtil.getSubtitleBitMap(subtitleContent);
        test_img.setImageBitmap(bitmap);
        WIDTH = bitmap.getWidth();
        subTtitleImageHeight = bitmap.getHeight();
        return FileUtil.saveBitmap(bitmap, imagePath);
    }

    /**
     * These two fields match the current subtitle only after createTextImageFilePath has run for
     * it.
     */
    public int WIDTH;// 字幕宽
    public int subTtitleImageHeight;// 字幕高
    /**
     *  添加字幕view
     */
    public void addSubtitleView(TpModel tpModel) {
        // With no subtitle, the subtitle fields of tpModel are left as they were.
        if (!TextUtils.isEmpty(subtitleContent)) {// 添加字幕
            int gameViewWidth = TPEngineSDK.getInstance().getGameView().getWidth();// 获取游戏容器的宽
            int gameViewHeight = TPEngineSDK.getInstance().getGameView().getHeight();
            // This call must come before the position maths below, because it is what sets WIDTH
            // and subTtitleImageHeight.
            tpModel.setSubTitleImagePath(createTextImageFilePath());// 设置字幕图片在本地的路径
            // Centres the image horizontally and puts its bottom edge on the container's bottom
            // edge. For example, a 1080x1920 container and a 600x100 image give x = 240 and y =
            // 1820.
            tpModel.setSubTitlePosX((gameViewWidth - WIDTH) / 2);// 设置字幕图片在游戏容器中的x坐标
            tpModel.setSubTitlePosY(gameViewHeight - subTtitleImageHeight + 0);// 设置字幕图片在游戏容器中的y坐
            tpModel.setSubTitleWidth(WIDTH);// 设置字幕图片的宽
            tpModel.setSubTitleHeight(subTtitleImageHeight);// 设置字符图片的高
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN starts recording and UP or CANCEL stops it. Every other action is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isActionRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isActionRecord(false);
                break;
        }
        return false;
    }

    /**
     * 开始或结束录制
     */
    private void isActionRecord(boolean isActionRecord) {
        // Starting resets the counter to 15, runs the first tick at once and records to a new
        // timestamped .wav file. Stopping removes the pending tick, stops the recorder and hides
        // the animation before the clip length is checked.
        if (isActionRecord) {// 执行录制
            isRecording = true;
            cutdownTime = 15;
            mHandler.post(cutDownRunnable);
            audioPath = FileUtil.getCacheTempPath().getPath() + "/" + System.currentTimeMillis() + ".wav";
            mRecordWavUtil.startRecordWav(audioPath);
        } else {// 结束录制
            isRecording = false;
            mHandler.removeCallbacks(cutDownRunnable);
            mRecordWavUtil.stopRecord();
            ((EditVideoActiviry) getActivity()).setRecordanimView(-1);
            // Above 12 means the user let go before the third tick, about two seconds in. The clip
            // is then rejected with a toast and the record button stays. Otherwise the result
            // panel replaces the record button and a preview starts.
            if (cutdownTime > 12) {
                cutdownTime = 15;
                ToastUtils.showToast(R.string.Toast_recordfail);
            } else {
                recordLinear.setVisibility(View.GONE);
                recordResultRel.setVisibility(View.VISIBLE);
                actionVideoPlay();
            }
        }
    }

    /**
     *  执行预览
     */
    private void actionVideoPlay() {
        long startDownLoadTime = System.currentTimeMillis();
        // Uses the adapter's list at its current selection, and only the first action of that
        // emoji.
        ExpressionBean.EmojiBean emojiBean = emojiAdapter.list.get(emojiAdapter.selectPosition);
        RecordDataManager.getInstance().downloadData(emojiBean.id, emojiBean.action.get(0), new RecordDataManager.DowonloadDataListener() {
            @Override
            public void isDowonloadData(boolean isSuccess) {
                Log.e("ceshi", "isDowonloadData: time == " + (System.currentTimeMillis() - startDownLoadTime));
                generateSpeechAnimation(emojiBean);
            }
        });
    }

    /**
     *  执行生成语音动画
     */
    public void generateSpeechAnimation(ExpressionBean.EmojiBean emojiBean) {
        // Takes audioPath as it is at this moment to use as the WAV input.
        final String wavPath = audioPath;
        // The skeleton comes from RecordDataManager's download folder, keyed by the emoji id and
        // its first action's skeleton.
        final String skeletonPath = RecordDataManager.getInstance().getDownloadPath(emojiBean.id, emojiBean.action.get(0).skeleton);
        // Each call names its own output file after the current time in milliseconds.
        final String out = FileUtil.getCacheTempPath() + "/" + System.currentTimeMillis() + ".anim";
        SpeechAnimationModel speechModel = new SpeechAnimationModel();
        speechModel.setWavFilePath(wavPath);
        speechModel.setSaveHumanMouthFilePath(out);
        // The SDK receives the request as JSON, built from a SpeechAnimationModel that sets only
        // the WAV input path and the mouth output path.
        String speechJson = new Gson().toJson(speechModel);
        TPEngineSDK.getInstance().speechToAnimation(speechJson, new TPEngineSDK.onSpeechToAnimationCallBack() {
            @Override
            public void onResult(boolean result) {
                // On failure, or once the fragment has left its activity, nothing is applied.
                if (result && getActivity() != null) {
                    ((EditVideoActiviry) getActivity()).applyRecord(out, skeletonPath);
                }
            }
        });
    }

    /**
     *  执行音频
     */
    public void applyAudio() {
        // Nothing plays before a recording has been made, or after delete has cleared the path.
        if (!TextUtils.isEmpty(audioPath)) {
            AudioPlayerUtil.getInstance().play(audioPath);
        }
    }
}
