package com.android.project.ui.manager;

import android.media.MediaRecorder;

/**
 * 描述：录音
 */
public class RecordUtil {
    private MediaRecorder mMediaRecorder;
    private boolean isRecording;// 是否正在录音

    /**
     * 开始录音
     */
    public void startRecord(String path) {
        // The call is ignored while recording, so a second start does not replace the active
        // recorder.
        if (!isRecording) {
            mMediaRecorder = new MediaRecorder();
            // 设置音频采集方式
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置文件的输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置录音文件的保存路径
            mMediaRecorder.setOutputFile(path);
            try {
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                isRecording = true;
            } catch (Exception e) {
                // isRecording stays false here, so stopRecord does nothing and a later start
                // builds a new recorder; this one is released.
                e.printStackTrace();
                mMediaRecorder.release();
            }
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Skipped unless start succeeded, since calling stop on a recorder that never started
        // throws IllegalStateException. A stop right after start, with no audio yet, throws
        // RuntimeException; the recorder is released all the same.
        if (mMediaRecorder != null && isRecording) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            isRecording = false;
            mMediaRecorder = null;
        }
    }
}
