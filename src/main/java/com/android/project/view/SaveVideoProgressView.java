/*
 * Shows a square progress bar over a picture while audio is merged into a video, then opens a
 * result screen. setData records the paths, shows the view and posts cutDownRunnable on mHandle.
 * The runnable ticks every 200 ms, advances the bar 2 points per tick and, once the audio duration
 * has passed, starts a background thread for mergeVideo. That thread converts the audio to AAC,
 * muxes it with the video at saveVideoPath and posts completeVideo back to mHandle. isSaveVideo is
 * a cancel flag read on both threads, and both cancelling and completing end in viewGone.
 */
package com.android.project.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.R;
import com.android.project.ui.SaveVideoActivity;
import com.android.project.ui.editvideo.EditVideoActiviry;
import com.android.project.util.AudioUtil;
import com.android.project.util.VideoUtil;
import com.android.project.util.file.FileUtil;
import com.android.project.util.file.VideoFileUtil;

public class SaveVideoProgressView extends RelativeLayout implements View.OnClickListener {

    private SquareProgressBar squareProgressBar;
    private int progress;
    private int intervialTime = 200; //增加进度的时间
    private Handler mHandle = new Handler();
    private int progressTime;
    private long time;
    private String saveVideoPath;//视频的保存的路径
    private String audioPath;//音频的地址
    private String mergeVideoPath;//合并过后的视频地址
    private String picturePath;
    private int mergeVideoType = 0; //合成视频的进度  0未开始合成， 1开始合成，2合成完毕
    public boolean isSaveVideo;
    private int videoProgress;//视频的进度


    public SaveVideoProgressView(Context context) {
        super(context);
        init();
    }

    public SaveVideoProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_savevideoprogress, this);
        squareProgressBar = findViewById(R.id.view_savevideoprogress_sprogressbar);
        findViewById(R.id.view_savevideoprogress_editCancle).setOnClickListener(this);
        squareProgressBar.setColorRGB(Color.WHITE);
        squareProgressBar.setWidth(8);
    }

    public void setData(String picturePath, String audioPath) {
        this.audioPath = audioPath;
        this.picturePath = picturePath;
        setVisibility(VISIBLE);
        // The file name is the current time in milliseconds, so each save gets a new temporary
        // path. getSaveVideoPath returns this path, and mergeVideo reads the video from it.
        saveVideoPath = FileUtil.getCacheTempPath().getPath() + "/" + System.currentTimeMillis() + ".mp4";
        isSaveVideo = true;
        // time is compared with progressTime, which grows by intervialTime on each 200 ms tick, so
        // it sets how long to wait before merging starts.
        time = VideoUtil.getVideoDuration(audioPath);
        squareProgressBar.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        mHandle.post(cutDownRunnable);
    }

    /**
     * 倒计时的线程
     */
    Runnable cutDownRunnable = new Runnable() {
        @Override
        public void run() {
            // A zero duration becomes 5000, which also keeps the division below from dividing by
            // zero. For example, with time 3000, progressTime reaches 3000 on the 15th tick, about
            // 2.8 s after the first. That sets videoProgress to 100 and starts the merge exactly
            // once.
            if (time == 0)
                time = 5000;
            videoProgress = (int) (progressTime * 100 / time);
            progressTime += intervialTime;
            if (progressTime >= time) {
                videoProgress = 100;
            }
            if (videoProgress >= 100) {
                if (mergeVideoType == 0) { //开始合成视频
                    mergeVideoType = 1;
                    new Thread(new Runnable() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void run() {
                            mergeVideo();
                        }
                    }).start();
                }
            }
            // The bar does not depend on time: at 2 points per tick it would reach 100 after 50
            // ticks (10 s). Instead it is held at 99 and keeps ticking until completeVideo sets
            // mergeVideoType to 2.
            progress += 2;
            if (progress >= 100) {
                if (mergeVideoType != 2) progress = 99;
            }
            squareProgressBar.setProgress(progress);
            if (progress < 100)
                mHandle.postDelayed(cutDownRunnable, intervialTime);
        }
    };


    /**
     * 合成视频和音频
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void mergeVideo() {
        final long startTime = System.currentTimeMillis();
        final String aacPath = FileUtil.getCacheTempPath().getPath() + "/" + System.currentTimeMillis() + ".aac";
        AudioUtil.audioToAAC(audioPath, aacPath);
        mergeVideoPath = VideoFileUtil.getVideoPath() + "/" + System.currentTimeMillis() + ".mp4";
        // Muxing stays on the merge thread, after a 1s delay; only completeVideo runs on the
        // thread that built the view (mHandle). A cancel before the muxing skips it.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!isSaveVideo) return;
        AudioUtil.muxAacMp4(aacPath, saveVideoPath, mergeVideoPath);
        Log.e("ceshi", "mergeVideo: time == " + (System.currentTimeMillis() - startTime)
                + ", " + aacPath + ", " + mergeVideoPath + ", " + saveVideoPath);
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                completeVideo();
            }
        });
    }

    /**
     * 完成视频的合成
     */
    private void completeVideo() {
        // Cancelled while muxing: no result screen.
        if (!isSaveVideo) return;
        mergeVideoType = 2;
        progress = 100;
        squareProgressBar.setProgress(progress);
        // The result screen is opened before the editing screen finishes. The cast requires
        // getContext() to be an EditVideoActiviry.
        SaveVideoActivity.jump(getContext(), picturePath, mergeVideoPath);
        ((EditVideoActiviry) getContext()).activityFinish();
        viewGone();
    }

    /**
     * 隐藏视图
     */
    private void viewGone() {
        // Hides the view and stops the ticks; the counters start again from 0 at the next save.
        isSaveVideo = false;
        setVisibility(GONE);
        mHandle.removeCallbacks(cutDownRunnable);
        progress = progressTime = mergeVideoType = 0;
    }


    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_savevideoprogress_editCancle:
                // Cancelling while a merge thread is running does not stop its audio conversion.
                // Once isSaveVideo is false, the thread skips muxing after its delay.
                viewGone();
                break;
        }
    }
}
