/*
 * Shows the result after a video is saved. It reads an image path and a video path from the
 * launching Intent, displays the image, hands the video to a ShareView and splits a rating prompt
 * across two text views. Choosing a share target stores its package name and reveals a panel whose
 * button later launches that package, so packageName links the share listener to onClick. When
 * ConUtil.isXiaoOuAppInstalled() is false, a promo image replaces the feedback row.
 */
package com.android.project.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.android.project.ui.set.FeedBackActiviry;
import com.android.project.ui.works.VideoActivity;
import com.android.project.util.ConUtil;
import com.android.project.util.file.VideoFileUtil;
import com.android.project.view.ShareView;

public class SaveVideoActivity extends BaseActivity {

    @BindView(R.id.activity_savevideo_editSuccessIngRel)
    RelativeLayout editSuccessIngRel;
    @BindView(R.id.activity_savevideo_likeText0)
    TextView likeText0;
    @BindView(R.id.activity_savevideo_likeText1)
    TextView likeText1;
    @BindView(R.id.activity_savevideo_completeImg)
    ImageView completeImg;
    @BindView(R.id.activity_savevideo_shareView)
    ShareView shareView;
    @BindView(R.id.view_savealbum_Rel)
    RelativeLayout savealbumRel;
    @BindView(R.id.activity_savevideo_xiaoouPicImg)
    ImageView xiaoouPicImg;
    @BindView(R.id.activity_savevideo_feedBackLinear)
    View feedBackLinear;

    /**
     * Both paths come only from the Intent extras; they are null if the activity is started
     * without jump().
     */
    private String imgPath;
    private String videoPath;
    /**
     * Null until the ShareView listener fires; only the album button in onClick reads it.
     */
    private String packageName;

    /**
     * The extra keys must match the ones read in initViewsAndEvents.
     */
    public static void jump(Context context, String imgPath, String videoPath) {
        Intent intent = new Intent(context, SaveVideoActivity.class);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    /**
     * 获取Activity的布局id
     */
    @Override
    protected int getContentViewLayoutID() {
        // fullScreen() runs as a side effect each time the layout id is requested, before the id
        // is returned.
        fullScreen();
        return R.layout.activity_savevideo;
    }

    @Override
    protected void initViewsAndEvents() {
        imgPath = getIntent().getStringExtra("imgPath");
        videoPath = getIntent().getStringExtra("videoPath");
        String likeStr = getResources().getString(R.string.Like_rate);
        // Splits Like_rate after the first full-width "？", and the mark stays with the first part.
        // For example, "Like it？Rate us" gives "Like it？" and "Rate us". Without the mark, indexOf
        // gives -1, so likeQuestion is empty and likeRest holds the whole string.
        String likeQuestion = likeStr.substring(0, likeStr.indexOf("？") + 1);
        String likeRest = likeStr.substring(likeStr.indexOf("？") + 1, likeStr.length());
        likeText0.setText(likeQuestion);
        likeText1.setText(likeRest);
        // decodeFile returns null when the path is null or cannot be decoded, and
        // setImageBitmap(null) then leaves completeImg empty.
        completeImg.setImageBitmap(BitmapFactory.decodeFile(imgPath));

        shareView.setShareData(videoPath);
        // The listener only records the chosen package and shows the panel; the launch waits for
        // view_savealbum_btn.
        shareView.setClickListener(new ShareView.ClickListener() {
            @Override
            public void onClick(String packageName) {
                SaveVideoActivity.this.savealbumRel.setVisibility(View.VISIBLE);
                SaveVideoActivity.this.packageName = packageName;
            }
        });

        VideoFileUtil.notifyAlbum(this, true, videoPath);

        showXiaoOu();
    }


    private void showXiaoOu() {
        // An early return leaves the promo image and the feedback row as the layout defines them.
        if (ConUtil.isXiaoOuAppInstalled()) {
            return;
        }
        xiaoouPicImg.setVisibility(View.VISIBLE);
        feedBackLinear.setVisibility(View.GONE);
        // isZhLanager selects the Chinese image; every other case gets the English one.
        if (ConUtil.isZhLanager()) {
            xiaoouPicImg.setImageResource(R.drawable.xiaoou_pic_cn);
        } else {
            xiaoouPicImg.setImageResource(R.drawable.xiaoou_pic_en);
        }
        xiaoouPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConUtil.gotoXiaoOuGooglePlay(SaveVideoActivity.this);
            }
        });
    }


    /**
     * Event-bus registration is declined here, and subBusComming has no body to match.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    /**
     * Reached through the binding's debounced listeners; an id not in this list never arrives, and
     * an unmatched id does nothing.
     */
    @OnClick({R.id.activity_savevideo_backImg, R.id.activity_savevideo_completeImgRel,
            R.id.activity_savevideo_feedbackBtn, R.id.activity_savevideo_scoreBtn,
            R.id.view_savealbum_btn, R.id.view_savealbum_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_savevideo_backImg:
                finish();
                break;
            case R.id.activity_savevideo_completeImgRel:
                VideoActivity.jump(this, videoPath);
                break;
            case R.id.activity_savevideo_feedbackBtn:
                FeedBackActiviry.jump(this);
                break;
            case R.id.activity_savevideo_scoreBtn:
                ConUtil.gotoGooglePlay(this);
                break;
            case R.id.view_savealbum_close:
                savealbumRel.setVisibility(View.GONE);
                break;
            // The panel is hidden before the launch, so it is already gone when the user comes
            // back to this screen.
            case R.id.view_savealbum_btn:
                savealbumRel.setVisibility(View.GONE);
                ConUtil.launchApp(this, packageName);
                break;
        }
    }


    @Override
    public void handleMessage(Message msg) {

    }
}
