/*
 * Test screen that hosts the SDK's shared game view in a fixed 1080x1080 FrameLayout slot and
 * plays talking-photo models on button taps. Each tap builds a fresh TpModel, serializes it with
 * Gson and hands the JSON to playTpModel. Checkbox handlers set the flags that decide whether
 * onTp1 adds video recording, a generated subtitle image or a logo. TpListener callbacks start a
 * bundled sound when an animation starts and stop it when the animation ends. A separate action
 * asks the SDK to turn a wav file into a mouth animation file.
 */
package com.android.project.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.project.R;
import com.jalvirel.sdk.TPEngineSDK;
import com.jalvirel.sdk.TpListener;
import com.jalvirel.sdk.model.SpeechAnimationModel;
import com.jalvirel.sdk.model.TpModel;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class TestMain2Activity extends AppCompatActivity implements TpListener {

    private FrameLayout gameLayout;
    /**
     * These flags are set by the checkbox click handlers and read only when onTp1 builds a model.
     */
    boolean isRecordVideo = false;
    boolean isShowSubTitle = false;
    boolean isShowLogo = false;
    /**
     * Pixel width of the subtitle bitmap, and also of the subtitle area passed to the model.
     */
    final int WIDTH = 512;
    /**
     * Filled in by createTextImageFilePath; it stays 0 until that method has run at least once.
     */
    private int subTtitleImageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testmain2);
        gameLayout = findViewById(R.id.mainLayout);
        // The SDK is told about creation first; the listener is registered next, so that animation
        // callbacks reach this activity.
        TPEngineSDK.getInstance().onActivityCreate(this);
        TPEngineSDK.getInstance().setTpListener(this);
        addGameView();
    }

    /**
     * 添加游戏Surface
     */
    private void addGameView() {
        View gameView = TPEngineSDK.getInstance().getGameView();
        if (gameView.getParent() == null) {
            // Uses a fixed 1080 by 1080 pixel slot instead of matching the parent.
            gameLayout.addView(gameView, new FrameLayout.LayoutParams(1080, 1080));
        } else {
            // If gameLayout already holds the view, nothing changes. If another layout holds it,
            // such as TestActivity's, it is detached first, because a View allows only one parent.
            if (gameView.getParent() != gameLayout) {
                ((ViewGroup) gameView.getParent()).removeView(gameView);
                gameLayout.addView(gameView, new FrameLayout.LayoutParams(1080, 1080));
            }
        }
    }

    /**
     * Fills the model with relative asset paths plus scale and translation values; only onTp2 uses
     * this setup.
     */
    private void setupTpModel(TpModel tpModel) {
        tpModel.setTargetDeformPath("face10/talkingPhoto.obj");
        tpModel.setMatreialTexturePath("face10/talkingPhoto.png");
        tpModel.setSkeletonPath("content1/yaotou_s.skeleton");
        tpModel.setNodeScaleX(87.5483f);
        tpModel.setNodeScaleY(87.5483f);
        tpModel.setNodeScaleZ(87.5483f);
        tpModel.setNodeTransX(-0.306928f);
        tpModel.setNodeTransY(5.53776f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPEngineSDK.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume, because TestActivity, opened by onSkipActClick, moves the
        // shared game view into its own layout.
        addGameView();
        TPEngineSDK.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any sound started by onAnimationStart before the SDK is told the activity is gone.
        RxAudioPlayer.getInstance().stopPlay();
        TPEngineSDK.getInstance().onActivityDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TPEngineSDK.getInstance().onActivityWindowsFocusChanged(hasFocus);
    }


    public void onTp1(View view) {
        // Taps made before the game view reports that loading has finished are ignored without
        // feedback.
        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {
            TpModel tpModel = new TpModel();
            tpModel.setTargetDeformPath("/storage/emulated/0/talkpicture/cacheTemp/1576062901154.obj");
            tpModel.setMatreialTexturePath("/storage/emulated/0/talkpicture/cacheTemp/1576062901154.png");
            tpModel.setSkeletonPath("/storage/emulated/0/talkpicture/cacheMusic/583.skeleton");
            tpModel.setNodeScaleX(134.39839f);
            tpModel.setNodeScaleY(134.39813f);
            tpModel.setNodeScaleZ(134.39825f);
            tpModel.setNodeTransX(-3.3044412f);
            tpModel.setNodeTransY(1.2688081f);

            if (isRecordVideo) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/test.mp4";
                Log.e("ceshi", "onTp1: path == " + path);
                // The path logged above is only printed; the model records to test.mp4 in the
                // app's external cache directory.
                tpModel.setVideoSaveToPath(new File(getExternalCacheDir(), "test.mp4").toString());
                tpModel.setRecordVideo(true);
            }

            // Current pixel size of the game view; the subtitle and logo positions below are
            // derived from it.
            int width = TPEngineSDK.getInstance().getGameView().getWidth();
            int height = TPEngineSDK.getInstance().getGameView().getHeight();

            if (isShowSubTitle) {
                // The image path argument is evaluated first, so createTextImageFilePath sets
                // subTtitleImageHeight before the following lines read it.
                tpModel.setSubTitleImagePath(createTextImageFilePath());
                // Centers the subtitle horizontally: for a width of 1080, (1080 - 512) / 2 = 284.
                tpModel.setSubTitlePosX((width - WIDTH) / 2);
                // Anchors the subtitle to the bottom edge: for a height of 1080 and a 128-pixel
                // image, y = 952.
                tpModel.setSubTitlePosY(height - subTtitleImageHeight);
                tpModel.setSubTitleWidth(WIDTH);
                tpModel.setSubTitleHeight(subTtitleImageHeight);
            }

            if (isShowLogo) {
                // Places a 128x128 logo in the bottom-right corner: in a 1080x1080 view it sits at
                // (952, 952).
                tpModel.setLogoImagePath("ic_launcher.png");
                tpModel.setLogoPosX(width - 128);
                tpModel.setLogoPosY(height - 128);
                tpModel.setLogoWidth(128);
                tpModel.setLogoHeight(128);
            }
            // The SDK takes the model as a JSON string, so the TpModel is serialized with Gson
            // first.
            Gson gson = new Gson();
            TPEngineSDK.getInstance().playTpModel(gson.toJson(tpModel));
        }
    }

    /***
     * 生成一张带字幕的水印png图片
     */
    private String createTextImageFilePath() {
        // Each successful call writes to this same cache path, replacing the previous subtitle
        // image.
        String filepath = getExternalCacheDir().toString() + "/subtitle_image.png";

        try {
            String[] lines = new String[]{"我是一条字幕", "我也是一条字幕"};

            // The height starts at 2 and doubles until it reaches lines * 64, so it is always a
            // power of two. Two lines need 128, giving 2→4→…→128; three lines (192) would give
            // 256.
            subTtitleImageHeight = 2;
            int height = lines.length * 64;
            while (subTtitleImageHeight < height) {
                subTtitleImageHeight = (subTtitleImageHeight << 1);
            }
            // A new ARGB_8888 bitmap starts fully transparent, so only the drawn text shows when
            // the image is overlaid.
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, subTtitleImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setTextSize(40f);
            // Text size is 40 with a baseline every 40 pixels, so the two lines sit at y = 40 and
            // y = 80, inside the 128-pixel height.
            int y = 40;
            for (int i = 0; i < lines.length; ++i) {
                canvas.drawText(lines[i], 5, y, paint);
                y += 40;
            }


            canvas.save();
            canvas.restore();

            // If any exception occurs, the stack trace is printed and the path is still returned,
            // so the caller cannot tell whether the file was written.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filepath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filepath;

    }

    /**
     * Uses the relative asset paths from setupTpModel and never adds recording, a subtitle or a
     * logo, whatever the checkboxes say.
     */
    public void onTp2(View view) {
        if (TPEngineSDK.getInstance().isGameViewloadFinish()) {
            TpModel tpModel = new TpModel();
            setupTpModel(tpModel);

            tpModel.setTargetDeformPath("face10/talkingPhoto.obj");
            tpModel.setMatreialTexturePath("face10/talkingPhoto.png");
            tpModel.setSkeletonPath("content1/yaotou_s.skeleton");

            Gson gson = new Gson();
            TPEngineSDK.getInstance().playTpModel(gson.toJson(tpModel));
        }
    }

    /**
     * Opens TestActivity, which takes over the shared game view until this activity resumes.
     */
    public void onSkipActClick(View view) {
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }


    @Override
    public void onAnimationFinish() {
        Log.d("asdasdasd", "动画结束");
        // Stops the sound that onAnimationStart began, so the audio ends with the animation.
        RxAudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onAnimationStart() {
        Log.d("asdasdasd", "动画开始");

        // Plays the bundled raw sound once, without looping, subscribing on an I/O thread; onError
        // only logs the failure.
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

    public void onCheckRecord(View view) {
        // The view must be a CheckBox, or the cast throws ClassCastException; the new value
        // affects only later onTp1 taps.
        isRecordVideo = ((CheckBox) view).isChecked();
    }

    public void onCheckShowSubTitle(View view) {
        isShowSubTitle = ((CheckBox) view).isChecked();
    }

    public void onCheckShowLogo(View view) {
        isShowLogo = ((CheckBox) view).isChecked();
    }


    public void onGenerateSpeechAnimation(View view) {


        // The SDK reads b.wav, given as a relative path, and saves the mouth animation to a fixed
        // file in the external cache directory.
        String saveFilePath = getExternalCacheDir().toString() + "/saveHumanMouthFilePath.anim";
        SpeechAnimationModel model = new SpeechAnimationModel();
        model.setWavFilePath("b.wav");
        model.setSaveHumanMouthFilePath(saveFilePath);

        Gson gson = new Gson();
        String jsonInfo = gson.toJson(model);

        // Only success is reported, with a toast; a false result shows no message.
        TPEngineSDK.getInstance().speechToAnimation(jsonInfo, new TPEngineSDK.onSpeechToAnimationCallBack() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    Toast.makeText(TestMain2Activity.this, "生成成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
