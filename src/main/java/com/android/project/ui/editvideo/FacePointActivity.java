/*
 * Lets the user correct the detected left-eye, right-eye and mouth positions on a photo, then
 * sends the corrected points to a face-reconstruction service and downloads the resulting model
 * and texture. On start, the points passed in are saved unscaled in originJson, then scaled by
 * sacle to screen pixels and placed on three drag views. Confirming starts a simulated progress
 * bar and a worker thread that maps the dragged points back to image pixels, uploads the photo,
 * then downloads the obj file and the texture in turn. Success returns the file paths and the
 * returned item as the activity result; a failure deletes both files and shows a toast.
 */
package com.android.project.ui.editvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.R;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.editvideo.view.MyDragView;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FacePointActivity extends BaseActivity {


    @BindView(R.id.activity_facepoint_img)
    ImageView imageView;
    private String originPath;
    /**
     * Screen width divided by bitmap width; multiplying an image coordinate by it gives a screen
     * coordinate and dividing reverses that.
     */
    private float sacle;
    @BindView(R.id.activity_facepoint_leftEye)
    MyDragView leftEye;
    @BindView(R.id.activity_facepoint_rightEye)
    MyDragView rightEye;
    @BindView(R.id.activity_facepoint_mouth)
    MyDragView mouth;

    /**
     * Fixed once per screen, so error() deletes exactly the files this screen downloads into
     * savePath.
     */
    private String objName;
    private String pictureName;

    /**
     * Set from the upload response on the network callback and read later by finishActivity for
     * the result.
     */
    private FaceReconBean faceReconBean;
    private String savePath;
    /**
     * After initViewsAndEvents its point coordinates are in screen pixels, not image pixels.
     */
    private FaceReconBean.FaceReconItem faceReconItem;

    /**
     * Starts this screen for a result under requestCode; the caller gets RESULT_OK with
     * originPath, picturePath, objPath and faceReconItem extras only after both downloads succeed.
     */
    public static void jump(Activity activity, FaceReconBean.FaceReconItem faceReconItem, String path, int requestCode) {
        Intent intent = new Intent(activity, FacePointActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("faceReconItem", faceReconItem);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * originJson keeps the detected points as received, in image pixels; newJson gets the
     * user-adjusted points, also in image pixels, on the worker thread.
     */
    private JSONObject originJson;
    private JSONObject newJson;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_facepoint;
    }

    @Override
    protected void subBusComming(EventCenter eventBusCome) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Both names use the current time, so each screen instance writes new files instead of
        // overwriting earlier downloads.
        objName = System.currentTimeMillis() + ".obj";
        pictureName = System.currentTimeMillis() + ".png";
        savePath = FileUtil.getCacheTempPath().getPath();
        originPath = getIntent().getStringExtra("path");
        // originPath must name a decodable image, since its width is needed for sacle.
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        int width = bitmap.getWidth();
        squareProgressBar.setImageBitmap(bitmap);
        squareProgressBar.setColorRGB(Color.WHITE);
        // Example: a 1080-pixel-wide screen and a 540-pixel-wide photo give sacle 2.0, so a point
        // at x 100 is shown at 200.
        sacle = 1f * getScreenWidth() / width;
        originJson = new JSONObject();
        newJson = new JSONObject();
        faceReconItem = (FaceReconBean.FaceReconItem) getIntent().getSerializableExtra("faceReconItem");

        // Filled before the scaling below, so it holds the points exactly as they arrived.
        try {
            JSONObject leftEyeJson = new JSONObject();
            leftEyeJson.put("x", faceReconItem.left_eye.x);
            leftEyeJson.put("y", faceReconItem.left_eye.y);
            JSONObject rightEyeJson = new JSONObject();
            rightEyeJson.put("x", faceReconItem.right_eye.x);
            rightEyeJson.put("y", faceReconItem.right_eye.y);
            JSONObject mouthJson = new JSONObject();
            mouthJson.put("x", faceReconItem.mouth.x);
            mouthJson.put("y", faceReconItem.mouth.y);
            originJson.put("left_eye", leftEyeJson);
            originJson.put("right_eye", rightEyeJson);
            originJson.put("mouth", mouthJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Overwrites faceReconItem's coordinates in place with truncated screen values, and each
        // drag view starts at its point.
        faceReconItem.right_eye.x = getNewValue(faceReconItem.right_eye.x, sacle);
        faceReconItem.right_eye.y= getNewValue(faceReconItem.right_eye.y, sacle);
        rightEye.setOriginXY(faceReconItem.right_eye.x, faceReconItem.right_eye.y);
        faceReconItem.left_eye.x = getNewValue(faceReconItem.left_eye.x,sacle);
        faceReconItem.left_eye.y = getNewValue(faceReconItem.left_eye.y,sacle);
        leftEye.setOriginXY(faceReconItem.left_eye.x, faceReconItem.left_eye.y);
        faceReconItem.mouth.x = getNewValue(faceReconItem.mouth.x,sacle);
        faceReconItem.mouth.y = getNewValue(faceReconItem.mouth.y,sacle);
        mouth.setOriginXY(faceReconItem.mouth.x, faceReconItem.mouth.y);
        mHeadView.setLeftButton(R.drawable.icon_leftarrow_white);
        mHeadView.setTitle(getResources().getString(R.string.Modify_face), R.color.white);
        imageView.setImageBitmap(BitmapFactory.decodeFile(originPath));
    }

    /**
     * Full display width in pixels; sacle assumes the photo is shown across this width.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.activity_facepoint_closeImg, R.id.activity_facepoint_sureImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_facepoint_closeImg:
                finish();
                break;
            case R.id.activity_facepoint_sureImg:
                // Resets the flag and counter so pressing confirm again after a failure restarts
                // the progress from zero.
                isFinish = false;
                progress = 0;
                // Progress ticks on mHandler while the upload and downloads run on a new thread,
                // off the main thread.
                mHandler.postDelayed(cutDownRunnable, 0);
                lodingRel.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadpicture();
                        // Logged on this thread, which fills newJson.
                        Log.e("ceshi", "onClick: " + newJson.toString() + ", " + originJson.toString());
                    }
                }).start();
                break;
        }
    }

    private void upLoadpicture() {
        // Reads each drag view's current point in screen pixels and divides by sacle; with sacle
        // 2.0 a point at x 205 maps back to 102 because the cast truncates.
        int[] lefts = leftEye.getPoint();
        int originLeftx = getOriginValue(lefts[0], sacle);
        int originLefty = getOriginValue(lefts[1], sacle);

        int[] rights = rightEye.getPoint();
        int originRightx = getOriginValue(rights[0], sacle);
        int originRighty = getOriginValue(rights[1], sacle);

        int[] mouths = mouth.getPoint();
        int originMouthx = getOriginValue(mouths[0], sacle);
        int originMouthy = getOriginValue(mouths[1], sacle);
        Log.e("ceshi", "onClick: originLeftx == " + originLeftx + ", " + originLefty);

        try {
            JSONObject leftEyeJson = new JSONObject();
            leftEyeJson.put("x", originLeftx);
            leftEyeJson.put("y", originLefty);
            JSONObject rightEyeJson = new JSONObject();
            rightEyeJson.put("x", originRightx);
            rightEyeJson.put("y", originRighty);
            JSONObject mouthJson = new JSONObject();
            mouthJson.put("x", originMouthx);
            mouthJson.put("y", originMouthy);
            newJson.put("left_eye", leftEyeJson);
            newJson.put("right_eye", rightEyeJson);
            newJson.put("mouth", mouthJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the photo with the adjusted points first and the detected points second, both as
        // JSON strings; the response gives the obj and texture URLs, and an internal error goes to
        // error().
        NetRequest.uploadFile(originPath, "/service/v1/talkingphoto/recon", newJson.toString(), originJson.toString(), FaceReconBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                faceReconBean = (FaceReconBean) result;
                downloadObj(faceReconBean.ret.obj, faceReconBean.ret.texture);
            }

            @Override
            public void onInternError(int errorCode, String error) {
                error();
            }
        });
    }

    /**
     * The texture is fetched only after the model file arrives, so a failure at either step ends
     * in error().
     */
    public void downloadObj(String url, final String textureUrl) {
        Log.e("ceshi", "downloadObj: url == " + url);
        NetRequest.downloadFile(url, savePath, objName, new DownloadResultListener() {
            @Override
            public void downloadSuccess() {
                //下载纹理图
                downloadTexture(textureUrl);
            }

            @Override
            public void downFailed(int errorCode, String errorMessage) {
                error();
            }
        });

    }

    public void downloadTexture(String url) {
        Log.e("ceshi", "downloadTexture: url == " + url);
        NetRequest.downloadFile(url, savePath, pictureName, new DownloadResultListener() {
            @Override
            public void downloadSuccess() {
                // finishActivity changes views and sets the result, so it is posted through
                // mHandler, which is null once the screen is destroyed.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishActivity();
                        }
                    });
                }
            }

            @Override
            public void downFailed(int errorCode, String errorMessage) {
                error();
            }
        });
    }

    /**
     * Deletes whichever of the two files may exist, then on the main thread stops the progress
     * loop through isFinish, hides the loading layer and shows a toast, leaving the screen open
     * for another try.
     */
    private void error() {
        FileUtil.deleteFile(getObjPath());
        FileUtil.deleteFile(getPicturePath());
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isFinish = true;
                    lodingRel.setVisibility(View.GONE);
                    ToastUtils.showToast(R.string.Download_fail);
                }
            });
        }
    }

    private String getObjPath() {
        return savePath + "/" + objName;
    }

    private String getPicturePath() {
        return savePath + "/" + pictureName;
    }

    /**
     * Runs on the main thread; stops the ticking both through isFinish and by removing any pending
     * tick, then shows 100 before returning the result.
     */
    private void finishActivity() {
        isFinish = true;
        mHandler.removeCallbacks(cutDownRunnable);
        squareProgressBar.setProgress(100);
        Intent intent = new Intent();
        intent.putExtra("originPath", originPath);
        intent.putExtra("picturePath", getPicturePath());
        intent.putExtra("objPath", getObjPath());
        intent.putExtra("faceReconItem", faceReconBean.ret);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Both helpers cast to int, truncating, so a round trip can lose a pixel: with sacle 1.5, 101
     * becomes 151 on screen and 100 back.
     */
    private int getNewValue(float value,float sacle){
        return (int)( value*sacle );
    }
    private int getOriginValue(float value,float sacle){
        return (int)( value/sacle );
    }




    @BindView(R.id.activity_facepoint_sprogressbar)
    SquareProgressBar squareProgressBar;
    @BindView(R.id.activity_facepoint_lodingRel)
    RelativeLayout lodingRel;
    int progress=0;
    private boolean isFinish;//标记下载是否完成

    /**
     * Adds 2 every 200 ms, so it reaches 98 after 49 ticks, about ten seconds, then holds at 99
     * until finishActivity sets 100; it reposts itself only while isFinish is false.
     */
    Runnable cutDownRunnable=new Runnable() {
        @Override
        public void run() {
            Log.e("ceshi", "run: progress == " + progress);
            progress += 2;
            if (progress >= 100)
                progress = 99;
            squareProgressBar.setProgress(progress);
            if (!isFinish)
                mHandler.postDelayed(cutDownRunnable,200);
        }
    };

}
