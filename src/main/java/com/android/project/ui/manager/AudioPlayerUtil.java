/*
 * Wraps a single MediaPlayer in a process-wide singleton for playing local audio files. play()
 * stops any current clip before starting the new one, and release() tears the player down and
 * clears isPlayIng. A single CompleteListener slot is notified when a clip ends, just before the
 * player is released. A static helper measures a file's duration with its own temporary player.
 */
package com.android.project.ui.manager;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;

import java.io.IOException;

/**
 * @描述 ${音乐播放器 }
 */
public class AudioPlayerUtil {

    private static final AudioPlayerUtil audioPlayerUtil = new AudioPlayerUtil();
    /**
     * Public flag set only by a successful play() and cleared by every release(), including the
     * one after completion.
     */
    public boolean isPlayIng;
    private MediaPlayer mMediaPlayer;
    private int playPosition;
    public static AudioPlayerUtil getInstance(){
        return audioPlayerUtil;
    }

    private AudioPlayerUtil(){

    }

    /**
     * Plays synchronously from a local path. It returns true once playback has started, and false
     * when the path is empty, the file is absent or the data source fails with an IOException.
     */
    public boolean play(String path){
        if(!TextUtils.isEmpty(path) && FileUtil.isFileExists(path)){
            try {
                release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(path);
                // prepare() blocks the calling thread until the file is ready.
                mMediaPlayer.prepare();//准备播放
                mMediaPlayer.start();
                isPlayIng = true;

                // The listener is notified before release, so its callback still sees isPlayIng as
                // true.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if(completeListener != null){
                            completeListener.videoPlayComplete();
                        }
                        release();
                    }
                });
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Reached only when the path check fails. The IOException path returns false without this
        // toast.
        ToastUtils.showToast("音频文件丢失");
        return false;
    }

    /**
     * Calls stop on the current player but keeps the instance, and does not change isPlayIng.
     */
    public void pause(){
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
        }
    }

    /**
     * Returns -1 when no player exists, and otherwise the position in milliseconds, also kept in
     * playPosition.
     */
    public int getCurrentPosition(){
        if(mMediaPlayer == null){
            return -1;
        }
        playPosition = mMediaPlayer.getCurrentPosition();
        return playPosition;
    }

    public int getDuration(){
        if(mMediaPlayer == null){
            return 0;
        }
        return mMediaPlayer.getDuration();

    }

    /**
     * isPlayIng is cleared even when there is no player, so the flag always reads false after this
     * call.
     */
    public void release(){
        isPlayIng = false;
        if(mMediaPlayer == null){
            return;
        }

        mMediaPlayer.reset();
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /**
     * Reads a file's length in milliseconds with a temporary player, released after, or returns 0
     * on IOException.
     */
    public static int getAudioDuration(String path){
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();//准备播放
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * One shared slot, so the last caller of setCompleteListener wins for every later clip.
     */
    private CompleteListener completeListener;

    public void setCompleteListener(CompleteListener completeListener){
        this.completeListener = completeListener;
    }

    public interface CompleteListener{
        void videoPlayComplete();
    }
}
