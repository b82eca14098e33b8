/*
 * Full-screen crop screen started for a result with an image Uri: the user frames the image, and
 * confirming sends the clipped bitmap through a chain that ends by returning file paths to the
 * caller. The chain starts on a worker thread: column data is fetched if needed, the default
 * collection's audio is downloaded if missing, the crop is saved and uploaded, then the returned
 * model and texture URLs are downloaded in turn into the cache folder. Failures go to error and
 * success to finishActivity, both posting UI work through mHandler while a timed progress
 * animation runs.
 */
package com.android.project.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.R;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.crop.view.ClipViewLayout;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.ui.manager.MusicDataManager;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;

public class CropActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The caller gets the result in onActivityResult under requestCode; the Uri travels as the
     * intent data and is read back in initView.
     */
    public static  void jump(Activity context, Uri uri, int requestCode) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setData(uri);
        context.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.activity_crop_clipViewLayout)
    ClipViewLayout clipViewLayout;
    @BindView(R.id.activity_crop_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_crop_sprogressbar)
    SquareProgressBar squareProgressBar;

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_crop;
    }

    @BindView(R.id.activity_crop_lodingRel)
    RelativeLayout lodingRel;

    private String savePath;
    private String objName;
    private String pictureName;
    private boolean isFinish;
    private FaceReconBean faceReconBean;
    private String originPath;

    @Override
    protected void initViewsAndEvents() {
        // Both names use the current millisecond, so each screen instance writes its model and
        // texture under fresh names in the cache folder.
        objName = Long.toString(System.currentTimeMillis()) + ".obj";
        pictureName = Long.toString(System.currentTimeMillis()) + ".png";
        try {
            savePath = FileUtil.getCacheTempPath().getPath();
        } catch (Exception e) {
            finish();
        }
        initView();
        squareProgressBar.setColorRGB(Color.WHITE);
        squareProgressBar.setImage(R.drawable.icon);
        squareProgressBar.setWidth(8);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    private boolean isDownloadObj() {
        return FileUtil.isFileExists(getObjPath());
    }

    private String getObjPath() {
        return savePath + "/" + objName;
    }

    private boolean isDownloadPicture() {
        return FileUtil.isFileExists(getPicturePath());
    }

    private String getPicturePath() {
        return savePath + "/" + pictureName;
    }

    private void initView() {
        clipViewLayout.setImageSrc(getIntent().getData());
    }

    @Override
    @OnClick({R.id.activity_crop_back, R.id.activity_crop_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_crop_back:
                finish();
                break;
            case R.id.activity_crop_sure:
                // The framed part of the image is shown in the progress view and passed down the
                // whole chain.
                final Bitmap zoomedCropBitmap = clipViewLayout.clip();

                squareProgressBar.setImageBitmap(zoomedCropBitmap);
                lodingRel.setVisibility(View.VISIBLE);
                // Resetting isFinish and progress lets a second confirm restart the timer from 0;
                // a zero delay runs the first tick on the handler's next turn.
                isFinish = false;
                progress = 0;
                mHandler.postDelayed(cutDownRunnable, 0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ceshi", "run: ColumnDataManager.getInstance().isGetData() == " + ColumnDataManager.getInstance().isGetData());
                        // The default collection used in downloadAudioData comes from column data,
                        // so that data is requested first when not yet loaded.
                        if (!ColumnDataManager.getInstance().isGetData()) {

                            ColumnDataManager.getInstance().requestColumnData(new ColumnDataManager.RequestDataListener() {
                                @Override
                                public void isRequestData(boolean isRequest) {
                                    if (isRequest) {
                                        downloadAudioData(zoomedCropBitmap);
                                    } else {
                                        CropActivity.this.error();
                                    }
                                }
                            });
                        } else {
                            downloadAudioData(zoomedCropBitmap);
                        }
                    }
                }).start();
                break;
        }
    }

    private void downloadAudioData(final Bitmap zoomedCropBitmap) {
        // Without a default collection the chain stops in error; audio already present skips the
        // download and goes straight to upload.
        CollectionBean collectionBean = ColumnDataManager.getInstance().getDefaultCollection();
        if (collectionBean == null) {
            CropActivity.this.error();
            return;
        }
        if (MusicDataManager.getInstance().isDownloadSuccess(collectionBean)) {
            upLoadpicture(zoomedCropBitmap);
        } else {
            MusicDataManager.getInstance().downloadData(collectionBean, new MusicDataManager.DowonloadAudioListener() {
                @Override
                public void isDowonloadAudio(boolean isDownload) {
                    if (isDownload) {
                        upLoadpicture(zoomedCropBitmap);
                    } else {
                        CropActivity.this.error();
                    }
                }
            });
        }
    }

    private void upLoadpicture(final Bitmap zoomedCropBitmap) {
        if (zoomedCropBitmap == null) return;
        // mHandler is null once the screen is destroyed.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    squareProgressBar.setImageBitmap(zoomedCropBitmap);
                }
            });
        }
        // The crop is written to its own timestamped PNG; that path is returned as originPath,
        // separate from the texture at getPicturePath.
        originPath = FileUtil.saveTempBitmap(zoomedCropBitmap, Long.toString(System.currentTimeMillis()) + ".png");
        NetRequest.uploadFile(originPath, "/service/v1/talkingphoto/recon", "", "", FaceReconBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object response, int statusCode, String message) {

                // The response is cast to FaceReconBean, the class passed to uploadFile; its ret
                // holds the model and texture URLs and is returned to the caller as faceReconItem.
                faceReconBean = (FaceReconBean) response;
                CropActivity.this.downloadObj(faceReconBean.ret.obj, faceReconBean.ret.texture);
            }

            @Override
            public void onInternError(int errorCode, String error) {
                CropActivity.this.error();
            }
        });
    }

    private void error() {
        // Deleting both targets removes partial downloads; the UI reset and toast go through the
        // handler because callers may run on other threads, and are skipped once the screen is
        // destroyed.
        FileUtil.deleteFile(getObjPath());
        FileUtil.deleteFile(getPicturePath());
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    lodingRel.setVisibility(View.GONE);
                    isFinish = true;
                    ToastUtils.showToast(R.string.Download_fail);
                }
            });
        }
    }

    public void downloadObj(String url, final String textureUrl) {
        Log.e("ceshi", "downloadObj: url == " + url);

        // The texture download starts only after the model download reports success.
        NetRequest.downloadFile(url, savePath, objName, new DownloadResultListener() {
            @Override
            public void downloadSuccess() {
                downloadTexture(textureUrl);
            }

            @Override
            public void downFailed(int errorCode, String errorMessage) {
                CropActivity.this.error();
            }
        });
    }

    public void downloadTexture(String url) {
        Log.e("ceshi", "downloadTexture: url == " + url);
        NetRequest.downloadFile(url, savePath, pictureName, new DownloadResultListener() {
            @Override
            public void downloadSuccess() {
                // If mHandler is null the screen has been destroyed and no result is sent.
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
                CropActivity.this.error();
            }
        });
    }

    private void finishActivity() {
        // Setting isFinish and removing cutDownRunnable stop the timer, whose own cap is 99, so
        // only this path shows 100.
        isFinish = true;
        mHandler.removeCallbacks(cutDownRunnable);
        squareProgressBar.setProgress(100);
        Intent intent = new Intent();
        intent.putExtra("originPath", originPath);
        intent.putExtra("picturePath", getPicturePath());
        intent.putExtra("objPath", getObjPath());
        intent.putExtra("faceReconItem", faceReconBean.ret);
        setResult(RESULT_OK, intent);
        finish();
    }

    int progress = 0;
    /**
     * Each tick adds 2 and reposts itself after 200 ms until isFinish is set; from 0, tick 49
     * shows 98 and tick 50 would reach 100 but is clamped to 99, about 9.8 s after confirm, and
     * later ticks stay at 99.
     */
    Runnable cutDownRunnable = new Runnable() {
        @Override
        public void run() {
            progress = progress + 2;
            if (progress >= 100) {
                progress = 99;
            }
            squareProgressBar.setProgress(progress);
            if (!isFinish) {
                mHandler.postDelayed(cutDownRunnable, 200);
            }
        }
    };

    long time;

    @Override
    public void handleMessage(Message msg) {

    }
}
