/*
 * Home screen of the app. Its bottom buttons pass a permission check and then open the photo
 * album, the works list or the settings. A picked image is sent to CropActivity, and the crop
 * result is forwarded with its paths to EditVideoActiviry. Three bundled videos play in sequence,
 * with indicator dots marking the current one. The screen also shows a privacy notice in Chinese
 * locales until it is accepted, and a promotion for another app when that app is not installed.
 */
package com.android.project.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BannerBean;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.pro.bean.VersionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.crop.CropActivity;
import com.android.project.ui.editvideo.EditVideoActiviry;
import com.android.project.ui.set.SetActiviry;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.ui.works.WorksActiviry;
import com.android.project.util.ConUtil;
import com.android.project.util.CountryUtil;
import com.android.project.util.PermissionUtil;
import com.android.project.util.RealPathFromUriUtils;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.TextViewUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.activity_main_videoView)
    VideoView videoView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.activity_main_bottomImage0)
    ImageView image0;
    @BindView(R.id.activity_main_bottomImage1)
    ImageView image1;
    @BindView(R.id.activity_main_bottomImage2)
    ImageView image2;

    @BindView(R.id.activity_main_bottomLinear0)
    LinearLayout bottomLinear0;
    @BindView(R.id.activity_main_bottomLinear1)
    LinearLayout bottomLinear1;
    @BindView(R.id.activity_main_audioBanner)
    ImageView audioBanner;
    @BindView(R.id.image_text_layout_img)
    ImageView xiaoOuImg;
    @BindView(R.id.activity_main_dialogImg)
    ImageView dialogImg;
    @BindView(R.id.activity_main_dialogRel)
    RelativeLayout dialogRel;
    @BindView(R.id.activity_main_playBtn)
    RelativeLayout playBtn;
    @BindView(R.id.activity_main_playImg)
    ImageView playImg;
    @BindView(R.id.view_privacy_text)
    TextView privacyText;
    @BindView(R.id.activity_main_privacy)
    RelativeLayout privacyRel;
    @BindView(R.id.activity_main_versionupdate)
    RelativeLayout versionupdate;

    /**
     * Holds one android.resource URI per entry of videoIds, in the same order, so one index
     * selects both.
     */
    private List<Uri> videoUrls = new ArrayList<>();
    private int[] videoIds;

    /**
     * Index of the current video. It selects from videoUrls, videoIds and imageViews, and
     * playVideo resets it to 0 once it passes 2.
     */
    private int currentCirclePosition = 0;
    private ImageView[] imageViews;

    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        // fullScreen() runs inside the layout-id getter, so it applies whenever the base class
        // asks for the layout.
        fullScreen();
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        // imageViews must exist before updateView runs, because updateView indexes it by
        // currentCirclePosition.
        imageViews = new ImageView[]{image0, image1, image2};
        initBottomView();
        requestVersion();
        initPrivacy();
        initVideo();
        showXiou();
    }

    private void showXiou() {
        if (ConUtil.isXiaoOuAppInstalled()) {//如果安装小欧了，则不显示
            return;
        }
        audioBanner.setVisibility(View.VISIBLE);
        dialogRel.setVisibility(View.VISIBLE);
        if (ConUtil.isZhLanager()) {
            dialogImg.setImageResource(R.drawable.xiaoou_dialog_cn);
            audioBanner.setImageResource(R.drawable.xiaoou_banner_cn);
        } else {
            dialogImg.setImageResource(R.drawable.xiaoou_dialog_en);
            audioBanner.setImageResource(R.drawable.xiaoou_banner_en);
        }
    }

    @OnClick({R.id.activity_main_actionCreateRel, R.id.activity_main_bottomLinear1, R.id.activity_main_bottomLinear2,
            R.id.activity_main_audioBanner, R.id.activity_main_bottomLinear0, R.id.activity_main_empty,
            R.id.activity_main_videoView, R.id.activity_main_playBtn, R.id.view_privacy_btn, R.id.activity_main_dialogImg,
            R.id.view_versionupdate_close, R.id.view_versionupdate_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_versionupdate_close:
                versionupdate.setVisibility(View.GONE);
                break;
            case R.id.view_versionupdate_btn:
                ConUtil.gotoGooglePlay(this);
                break;
            case R.id.view_privacy_btn:
                // Stores a non-empty value under "key_privacy", which makes initPrivacy hide the
                // notice on later launches.
                SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
                privacyRel.setVisibility(View.GONE);
                break;
            case R.id.activity_main_actionCreateRel:
                clickBtn(0);
                break;
            case R.id.activity_main_bottomLinear0:
                clickBtn(1);
                break;
            case R.id.activity_main_bottomLinear1:
                clickBtn(2);
                break;
            // The third bottom item, the dialog image and the banner all open the store page of
            // the promoted app.
            case R.id.activity_main_bottomLinear2:
            case R.id.activity_main_dialogImg:
            case R.id.activity_main_audioBanner:
                ConUtil.gotoXiaoOuGooglePlay(this);
                break;
            case R.id.activity_main_empty:
                dialogRel.setVisibility(View.GONE);
                break;
            case R.id.activity_main_playBtn:
                playVideo();
                break;
            case R.id.activity_main_videoView:
                // Stopping here leaves currentCirclePosition as it is, so the next press of the
                // play button restarts from the same video.
                videoView.stopPlayback();
                playBtn.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Index 0 opens the album, 1 opens the works list and 2 opens the settings. Nothing happens if
     * the permission callback reports isGoon as false.
     */
    private void clickBtn(final int index) {
        PermissionUtil.checkPermission(this, new PermissionUtil.CallResultLisenter() {
            @Override
            public void onCall(boolean isGoon) {
                if (!isGoon) return;
                if (index == 0) {
                    openAlbum();
                } else if (index == 1) {
                    WorksActiviry.jump(MainActivity.this);
                } else if (index == 2) {
                    SetActiviry.jump(MainActivity.this);
                }
            }
        });
    }

    public static final int IMAGE_REQUEST_CODE = 258;
    public static final int TAKEPHOTO_REQUEST_CODE = 259;

    public void openAlbum() {
        // Before KitKat it uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_OPEN_DOCUMENT
        // limited to openable images. Both return through IMAGE_REQUEST_CODE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), IMAGE_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE://相册
                try {
                    if (data != null) {
                        Uri uri = data.getData();
                        // Converts the picked content URI to a file path, parses that path back
                        // into a Uri and starts cropping with TAKEPHOTO_REQUEST_CODE, so the crop
                        // result comes back to the case below. A missing intent or any exception
                        // shows the damaged-picture toast instead.
                        CropActivity.jump(this, Uri.parse(RealPathFromUriUtils.getRealPathFromUri(this, uri)), TAKEPHOTO_REQUEST_CODE);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.Picture_damage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, getResources().getString(R.string.Picture_damage), Toast.LENGTH_SHORT).show();
                }
                break;

            case TAKEPHOTO_REQUEST_CODE://裁剪回来
                // Reads the three paths and the face item from the crop result and passes them
                // unchanged to the video editor.
                String originPath = data.getStringExtra("originPath");
                String picturePath = data.getStringExtra("picturePath");
                String objPath = data.getStringExtra("objPath");

                FaceReconBean.FaceReconItem faceReconItem = (FaceReconBean.FaceReconItem) data.getSerializableExtra("faceReconItem");
                EditVideoActiviry.jump(this, faceReconItem, originPath, picturePath, objPath);
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the thumbnail again when returning, because onPause has stopped playback.
        playImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initBottomView() {
        String tips1 = getResources().getString(R.string.Local);
        String tips2 = getResources().getString(R.string.Setting);
        setItemTextClickView(bottomLinear0, tips1, R.drawable.icon_local);
        setItemTextClickView(bottomLinear1, tips2, R.drawable.icon_set);
    }

    /**
     * The view must contain a TextView with id image_text_layout_text and an ImageView with id
     * image_text_layout_img; findViewById returns null for a missing id, and these casts then fail
     * when used.
     */
    public static void setItemTextClickView(View view, String tips, int resId) {
        ((TextView) view.findViewById(R.id.image_text_layout_text)).setText(tips);
        ((ImageView) view.findViewById(R.id.image_text_layout_img)).setImageResource(resId);
    }

    private void requestVersion() {
        // Sends a GET request to a path relative to the request base with no parameters. A null
        // response is ignored, and the result is only logged.
        NetRequest.getFormRequest("/talkingphoto/last_version", null, VersionBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object object, int code, String msg) {
                if (null == object) {
                    return;
                }
                VersionBean versionBean = (VersionBean) object;
                Log.e("ceshi", "onComplete: " + versionBean.ret.version + ", " + versionBean.ret.versionName + versionBean.ret.download_url);
            }

            @Override
            public void onInternError(int code, String text) {
            }
        });
    }

    private void initPrivacy() {
        // The notice is shown only in Chinese locales, and only while "key_privacy" has no stored
        // value.
        if (!ConUtil.isZhLanager()) { //只在中文环境下显示隐私政策
            privacyRel.setVisibility(View.GONE);
            return;
        }
        String privacy = SharedPreferencesUtil.getInstance().getValue("key_privacy");
        if (TextUtils.isEmpty(privacy)) {
            privacyRel.setVisibility(View.VISIBLE);
            // Makes the policy title inside the sentence clickable; tapping it opens the policy
            // page in WebviewActivity.
            TextViewUtil.callService(this, "阅读完整版《隐私政策》", "隐私政策", privacyText, new TextViewUtil.CallBackListener() {
                @Override
                public void callBack() {
                    WebviewActivity.jump(MainActivity.this, "隐私政策", "http://privacy.example/privacy_zh.html");
                }
            });
        } else {
            privacyRel.setVisibility(View.GONE);
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Finishes on the first back-key press and ignores auto-repeats from a held key. super
        // still receives the event, so default back handling also runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    private void initVideo() {
        videoIds = new int[]{R.raw.video_a, R.raw.video_b, R.raw.video_c};
        for (int i = 0; i < videoIds.length; i++) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoIds[i]);
            videoUrls.add(uri);
        }
        // Loads the first video's frame into playImg as the thumbnail shown over the player.
        Glide.with(this).load(videoIds[currentCirclePosition]).into(playImg);
    }

    private void playVideo() {
        // Chains through the three videos. Each completion increments the index and calls this
        // method again, so the videos play as 0, 1, 2. When video 2 ends, the index becomes 3,
        // which resets it to 0, shows the play button and stops.
        if (currentCirclePosition > 2) {
            currentCirclePosition = 0;
            playBtn.setVisibility(View.VISIBLE);
            return;
        }
        videoView.setVideoURI(videoUrls.get(currentCirclePosition));
        videoView.requestFocus();

        // The listener is set again on every call; each time it replaces the previous one rather
        // than stacking with it.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentCirclePosition = currentCirclePosition + 1;
                playVideo();
            }
        });
        videoView.start();
        updateView();
        // The play button is hidden only after 500 ms, which gives playback time to start before
        // the thumbnail area goes away.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playBtn.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void updateView() {
        // Reloads the thumbnail for the current video, then paints the current dot black and the
        // others gray.
        Glide.with(this).load(videoIds[currentCirclePosition]).into(playImg);
        for (int i = 0; i < imageViews.length; i++) {
            if (i == currentCirclePosition) {
                imageViews[i].setImageResource(R.drawable.icon_circle_shape_black);
            } else {
                imageViews[i].setImageResource(R.drawable.icon_circle_shape_gray);

            }
        }
    }


    private void requestBanner() {
        // Reports the device language to the analytics service, then fetches the remote banner
        // switches.
        MobclickAgent.onEvent(this, "language", CountryUtil.getLanguage());
        NetRequest.getFormRequest("https://assets.example/version/huozhaopian.txt",
                BannerBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object object, int code, String msg) {
                // The banner is hidden first and shown again only if a switch allows it, so errors
                // and closed switches leave it hidden.
                if (audioBanner != null)
                    audioBanner.setVisibility(View.GONE);
                if (null != object) {
                    try{
                        BannerBean bannerBean = (BannerBean) object;
                        Log.e("ceshi", "onComplete: bannerBean == " + bannerBean.masterSwitch + ", " + bannerBean.forceSwitch + ", " + bannerBean.englishSwitch + bannerBean.downloadUrl);
                        // masterSwitch must be "1" before anything else is checked. forceSwitch
                        // "1" shows the banner in any language. Otherwise it is shown for English
                        // with englishSwitch "1", or when CountryUtil.isLanuageShow is true.
                        if (bannerBean.masterSwitch.equals("1")) {
                            if (bannerBean.forceSwitch.equals("1")) {//forceSwitch ---1 将忽略语言开关
                                audioBanner.setVisibility(View.VISIBLE);
                                Glide.with(MainActivity.this).load(bannerBean.downloadUrl).into(audioBanner);
                            } else if (CountryUtil.isEnglish() && bannerBean.englishSwitch.equals("1")) {
                                audioBanner.setVisibility(View.VISIBLE);
                                Glide.with(MainActivity.this).load(bannerBean.downloadUrl).into(audioBanner);
                            } else if (CountryUtil.isLanuageShow()) {
                                audioBanner.setVisibility(View.VISIBLE);
                                Glide.with(MainActivity.this).load(bannerBean.downloadUrl).into(audioBanner);
                            }
                        }
                    }catch (Exception e){
                        // Any exception, such as a null switch field reaching equals, keeps the
                        // banner hidden.
                        if (audioBanner != null)
                            audioBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onInternError(int code, String text) {
                if (audioBanner != null)
                    audioBanner.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;//是否要注册eventBus
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
