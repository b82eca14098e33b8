/*
 * Settings screen with four labelled rows (rate the app, feedback, privacy policy, terms) and an
 * invite row. On setup it fills each row's shared icon and text child views from three parallel
 * arrays. If the share image is missing, it writes it to disk on a background thread. Clicks open
 * the store page, the feedback screen, a share sheet, or a web page whose address depends on the
 * system language.
 */
package com.android.project.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.web.WebviewActivity;
import com.android.project.util.ConUtil;
import com.android.project.util.ShareUtil;
import com.android.project.util.file.FileUtil;

/**
 * 描述：设置界面
 */
public class SetActiviry extends BaseActivity {

    //1、评分 2、意见反馈 3、隐私政策 4、用户协议
    private int[] icons = {R.drawable.icon_score, R.drawable.icon_feedback, R.drawable.icon_privacy
            , R.drawable.icon_privacy};
    /**
     * These arrays run parallel to icons, in the order rate, feedback, privacy, terms; onClick
     * reads titles[2] and titles[3] as page titles.
     */
    private ImageView[] imgeViews;
    private TextView[] textViews;
    private String[] titles;

    @BindView(R.id.activity_set_commendRel)
    RelativeLayout commendRel;
    @BindView(R.id.activity_set_feedbackRel)
    RelativeLayout feedbackRel;
    @BindView(R.id.activity_set_privacyRel)
    RelativeLayout privacyRel;
    @BindView(R.id.activity_set_userRel)
    RelativeLayout userRel;

    /**
     * Path of the image passed to the share sheet; it is generated once and reused while the file
     * exists.
     */
    private String sharePath;

    public static void jump(Activity activity) {
        Intent intent = new Intent(activity, SetActiviry.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_set;
    }

    @Override
    protected void initViewsAndEvents() {
        mHeadView.setLeftButton(R.drawable.icon_leftarrow_black);
        String settingString = getResources().getString(R.string.Setting);
        mHeadView.setTitle(settingString);

        // Each row includes the same child ids, so every lookup is scoped to its own row.
        ImageView commendView = commendRel.findViewById(R.id.view_textitem_click_icon);
        ImageView feedbackView = feedbackRel.findViewById(R.id.view_textitem_click_icon);
        ImageView privacyView = privacyRel.findViewById(R.id.view_textitem_click_icon);
        ImageView userView = userRel.findViewById(R.id.view_textitem_click_icon);
        imgeViews = new ImageView[]{commendView, feedbackView, privacyView, userView};

        TextView commendText = commendRel.findViewById(R.id.view_textitem_click_text);
        TextView feedbackText = feedbackRel.findViewById(R.id.view_textitem_click_text);
        TextView privacyText = privacyRel.findViewById(R.id.view_textitem_click_text);
        TextView userText = userRel.findViewById(R.id.view_textitem_click_text);
        textViews = new TextView[]{commendText, feedbackText, privacyText, userText};

        String commendString = getResources().getString(R.string.Rate_Googleplay);
        String feedbackString = getResources().getString(R.string.Feedback);
        String privacyString = getResources().getString(R.string.Privacy_policy);
        String userString = getResources().getString(R.string.Terms_of_Service);
        titles = new String[]{commendString, feedbackString, privacyString, userString};

        // Loops over titles.length (4), so icons, imgeViews and textViews must each hold at least
        // four entries in the same order.
        for (int i = 0; i < titles.length; i++) {
            imgeViews[i].setImageResource(icons[i]);
            textViews[i].setText(titles[i]);
        }

        // The bitmap is written on a worker thread, so the file appears some time after this
        // method returns.
        sharePath = FileUtil.getSharePath().getPath() + "/invitefrand.png";
        if (!FileUtil.isFileExists(sharePath)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap watermark = ConUtil.getFilterBitmap("share/watermark.png");
                    FileUtil.saveBitmap(watermark, sharePath);
                }
            }).start();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void subBusComming(EventCenter mEventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The invite row is handled here but has no bound field, because it needs no setup.
     */
    @OnClick({R.id.activity_set_commendRel, R.id.activity_set_feedbackRel, R.id.activity_set_privacyRel,
            R.id.activity_set_userRel, R.id.activity_set_inviteRel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_set_commendRel:
                // 去谷歌市场
                ConUtil.gotoGooglePlay(this);
                break;
            case R.id.activity_set_inviteRel:
                // 分享
                ShareUtil.shareMultipleFile(this, sharePath);
                break;
            case R.id.activity_set_feedbackRel:
                // 意见反馈
                FeedBackActiviry.jump(this);
                break;
            case R.id.activity_set_privacyRel:
                // 隐私政策
                if (ConUtil.isZhLanager()) {
                    WebviewActivity.jump(this, titles[2], "http://legal.example/privacy_zh.html");
                } else {
                    WebviewActivity.jump(this, titles[2], "http://legal.example/privacy_en.html");
                }
                break;
            case R.id.activity_set_userRel:
                // 用户协议
                if (ConUtil.isZhLanager()) {
                    WebviewActivity.jump(this, titles[3], "http://legal.example/service_zh.html");
                } else {
                    WebviewActivity.jump(this, titles[3], "http://legal.example/service_en.html");
                }
                break;
        }
    }
}
