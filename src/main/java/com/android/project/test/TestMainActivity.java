/*
 * Full-screen test screen built on BaseActivity that hosts the SDK's shared game view and plays
 * talking-photo models from button taps. Unlike TestMain2Activity, it configures one TpModel field
 * once in initViewsAndEvents, and each tap then changes that same model, so values set by an
 * earlier tap remain in later JSON. TpListener callbacks start and stop a bundled sound around
 * each animation. A back-key press finishes the activity from dispatchKeyEvent.
 */
package com.android.project.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.TpListener;
import com.jalvirel.sdk.model.TpModel;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TestMainActivity extends BaseActivity implements TpListener {

    private FrameLayout gameLayout;
    /**
     * Shared by both play buttons and never recreated, so every field set on it persists across
     * taps.
     */
    TpModel tpModel = new TpModel();

    @Override
    protected int getContentViewLayoutID() {
        // fullScreen() runs as a side effect each time the layout id is requested.
        fullScreen();
        return R.layout.activity_test;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        Log.e("ceshi", "initViewsAndEvents: ");
        gameLayout = findViewById(R.id.mainLayout);
        // The SDK is told about creation before the listener is set and before addGameView reads
        // the game view; setupTpModel then fills in the shared model's defaults.
        TPEngineSDK.getInstance().onActivityCreate(this);
        TPEngineSDK.getInstance().setTpListener(this);
        addGameView();
        setupTpModel(tpModel);
    }

    /**
     * 添加游戏Surface
     */
    private void addGameView() {
        View gameView = TPEngineSDK.getInstance().getGameView();
        // Logs the current parent together with a stack trace, to show which call path attached or
        // moved the view.
        Log.e("ceshi", "addGameView: gameView.getParent() == " + gameView.getParent() + ", " + Log.getStackTraceString(new Throwable()));

        // A parented view cannot be added again, so move it only when another layout holds it.
        if (gameView.getParent() == null) {
            // Here the view fills the layout, unlike the fixed 1080x1080 slot in
            // TestMain2Activity.
            gameLayout.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (gameView.getParent() != gameLayout) {
                ((ViewGroup) gameView.getParent()).removeView(gameView);
                gameLayout.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void setupTpModel(TpModel tpModel) {
        tpModel.setTargetDeformPath("face10/talkingPhoto.obj");
        tpModel.setMatreialTexturePath("face10/talkingPhoto.png");
        tpModel.setSkeletonPath("content1/yaotou_s.skeleton");
        tpModel.setNodeScaleX(134.6145f);
        tpModel.setNodeScaleY(134.61424f);
        tpModel.setNodeScaleZ(134.61438f);
        tpModel.setNodeTransX(-6.279247f);
        tpModel.setNodeTransY(-1.9134731f);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        TPEngineSDK.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume, because TestActivity moves the shared game view into its
        // own layout.
        addGameView();
        TPEngineSDK.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playing sound before the SDK is told the activity is being destroyed.
        RxAudioPlayer.getInstance().stopPlay();
        TPEngineSDK.getInstance().onActivityDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TPEngineSDK.getInstance().onActivityWindowsFocusChanged(hasFocus);
    }


    boolean isRecordVideo = true;
    /**
     * Read in onAnimationStart to log the delay in milliseconds; if no onTp1 tap came first, it is
     * 0 and the log shows the raw current time.
     */
    long time;

    public void onTp1(View view) {
        // The timestamp is taken before the load check, so a tap that is ignored because loading
        // has not finished still resets it.
        time = System.currentTimeMillis();

        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {
            Log.e("ceshi", "onTp1:22 ");
            tpModel.setTargetDeformPath("/storage/emulated/0/talkpicture/cacheTemp/1576038189400.obj");
            tpModel.setMatreialTexturePath("/storage/emulated/0/talkpicture/cacheTemp/1576038189400.png");
            tpModel.setSkeletonPath("/storage/emulated/0/talkpicture/cacheMusic/583.skeleton");
            tpModel.setAnimationPath("/storage/emulated/0/talkpicture/cacheMusic/583.anim");
            tpModel.setVideoSaveToPath("/storage/emulated/0/talkpicture/cacheTemp/1575972443871.mp4");
            Gson gson = new Gson();
            TPEngineSDK.getInstance().playTpModel(gson.toJson(tpModel));
        }
    }

    public void onTp2(View view) {
        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {

            // Replaces only the three asset paths; the animation path and video save path set by
            // an earlier onTp1 stay on the model and go into this JSON too.
            tpModel.setTargetDeformPath("face10/talkingPhoto.obj");
            tpModel.setMatreialTexturePath("face10/talkingPhoto.png");
            tpModel.setSkeletonPath("content1/yaotou_s.skeleton");
            Gson gson = new Gson();
            TPEngineSDK.getInstance().playTpModel(gson.toJson(tpModel));
        }
    }

    public void onSkipActClick(View view) {
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }


    @Override
    public void onAnimationFinish() {
        Log.d("asdasdasd", "动画结束");
        RxAudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onAnimationStart() {

        Log.d("asdasdasd", "动画开始" + (System.currentTimeMillis() - time));

        RxAudioPlayer.getInstance().play(PlayConfig.res(getApplicationContext(), R.raw.ninja_gods).looping(false).build())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ceshi", "onAnimationStart: sound failed", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("ceshi", "onKeyDown: ");
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("ceshi", "dispatchKeyEvent: ");

        // Acts once per press: only the first ACTION_DOWN of the back key (repeat count 0) calls
        // finish, so holding or releasing the key does not call it again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
        }
        // The event still goes to the superclass, so it is handled as usual after finish has been
        // requested.
        return super.dispatchKeyEvent(event);
    }
}
