/*
 * Puts the VideoView of VideoActivity's layout into its videoView field, and unbind sets that
 * field back to null. The one-argument constructor searches the window's decor view. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.android.project.ui.works;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * 描述：播放视频界面的视图绑定
 */
public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        // Fails when the id is missing or the view found is not a VideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.activity_video_videoView, "field 'videoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
    }
}
