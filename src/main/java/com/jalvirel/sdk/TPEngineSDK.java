/*
 * Exposes one lazily created facade that forwards host activity lifecycle events and animation
 * requests to a single SDLActivity instance. The host calls onActivityCreate with its Activity
 * first, then forwards resume, pause, focus, low-memory and destroy in step with its own
 * lifecycle, and places the view from getGameView on screen. Model playback, speech-to-animation
 * and resource pre-building are passed through unchanged, with results reported through the nested
 * abstract callback classes.
 */
package com.jalvirel.sdk;

import android.app.Activity;
import android.view.View;

import com.jalvirel.sdk.record.camerahelper.gles.GLManager;

import org.libsdl.app.SDLActivity;

public class TPEngineSDK {

    private SDLActivity sdlActivity;

    private TPEngineSDK() {
        sdlActivity = new SDLActivity();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen once across threads.
     */
    private static class SingletonHolder {
        private static final TPEngineSDK INSTANCE = new TPEngineSDK();
    }

    public final static TPEngineSDK getInstance() {
        return TPEngineSDK.SingletonHolder.INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        sdlActivity.onCreate(activity);
    }

    public void onActivityResume() {
        sdlActivity.onResume();
    }

    public void onActivityPause() {
        sdlActivity.onPause();
    }

    public void onActivityDestroy() {
        sdlActivity.onDestroy();
        // Clears GLManager's isInit flag after the SDL teardown. The same sdlActivity is kept and
        // reused by a later onActivityCreate, because the singleton outlives this call.
        GLManager.getInstance().isInit = false;
    }

    public void onActivityLowMemory() {
        sdlActivity.onLowMemory();
    }

    public void onActivityWindowsFocusChanged(boolean hasFocus) {
        sdlActivity.onWindowFocusChanged(hasFocus);
    }

    public View getGameView() {
        return sdlActivity.getGameView();
    }


    public void setTpListener(TpListener listener) {
        sdlActivity.setTpListener(listener);
    }

    public boolean isGameViewloadFinish() {
        return sdlActivity.loadFinish();
    }

    public void playTpModel(String path) {
        sdlActivity.playTpModel(path);
    }

    public void speechToAnimation(String path, onSpeechToAnimationCallBack callBack) {
        sdlActivity.speechToAnimation(path, callBack);
    }

    public void preBuildResource(String path, onPreBuildCallBack callBack) {
        sdlActivity.preBuildResource(path, callBack);
    }

    public static abstract class onPreBuildCallBack {
        public abstract boolean onResult(boolean isSucc, String modelPath);
    }

    public static abstract class onSpeechToAnimationCallBack {
        public abstract void onResult(boolean isSucc);
    }
}
