/*
 * Replacement for RxAudioPlayer of the RxAndroidAudio library (com.github.piasy.rxandroidaudio),
 * which no registry here serves. Written from the app's callers: plays through
 * android.media.MediaPlayer and reports through an rxjava2 Observable.
 */
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * One MediaPlayer at a time: a new play or stopPlay releases the previous one.
 */
public class RxAudioPlayer {

    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();

    private MediaPlayer mediaPlayer;

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Starts playing when subscribed. Emits true and completes when playback completes; emits an
     * error when the source cannot be prepared or the player reports an error. A stopped play
     * emits nothing more.
     */
    public Observable<Boolean> play(final PlayConfig config) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                MediaPlayer player = new MediaPlayer();
                synchronized (RxAudioPlayer.this) {
                    release();
                    mediaPlayer = player;
                }
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        emitter.tryOnError(new IllegalStateException("MediaPlayer error " + what + ", " + extra));
                        return true;
                    }
                });
                player.setDataSource(config.context, config.uri);
                player.setLooping(config.looping);
                player.prepare();
                player.start();
            }
        });
    }

    public synchronized void stopPlay() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            Log.e("ceshi", "RxAudioPlayer: release " + mediaPlayer);
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Never prepared: nothing to stop.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
