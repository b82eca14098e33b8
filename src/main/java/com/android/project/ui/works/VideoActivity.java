/*
 * Full-screen video player. jump passes a file path as the "path" extra, and initViewsAndEvents
 * hands it to the bound VideoView and starts playback at once. onDestroy stops playback. The
 * event-bus and message hooks are left empty.
 */
package com.android.project.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

/**
 * 描述：播放视频界面. Plays the video file given as the "path" extra once.
 */
public class VideoActivity extends BaseActivity {

    @BindView(R.id.activity_video_videoView)
    VideoView videoView;

    /**
     * The "path" key must match the one read in initViewsAndEvents.
     */
    public static void jump(Context context, String path) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_video;
    }

    @Override
    protected void initViewsAndEvents() {
        String path = getIntent().getStringExtra("path");
        Log.e("ceshi", "initViewsAndEvents: path == " + path);
        // The path is passed on unchecked; a null or missing file surfaces only as a playback
        // failure inside VideoView.
        videoView.setVideoPath(path);
        // Focus is requested before start so that the view receives key events while it plays.
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stopped before BaseActivity unbinds, while the field is still set.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
