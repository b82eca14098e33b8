/*
 * Presents a panel of share targets for one video and sends the video to the chosen app. On
 * construction, init inflates the layout, labels each tile from the parallel icons and titles
 * arrays by index, and hides tiles whose app IntentUtils.isAppAvilible reports as absent, while
 * the last tile stays visible. Callers pass the video path through setShareData. A tile click then
 * goes through onClick to shareVideo, which hands the file and the app-name title to IntentUtils,
 * naming a target package or none. The Moments tile instead reports its package to a registered
 * ClickListener, and tapping the empty area hides the whole view.
 */
package com.android.project.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.util.IntentUtils;
import com.android.project.util.file.FileUtil;

import java.io.File;

public class ShareView extends FrameLayout implements View.OnClickListener {

    private String videoPath;
    private String[] titles;
    private LinearLayout[] shareLinears;//0微信 1朋友圈 2QQ 3Messenger 4LINE 5WhatsApp 6Facebook 7新浪微博 8Twitter 9国际抖音 10抖音 11默认选择器
    private ImageView[] imgeViews;
    private TextView[] textViews;
    /**
     * Indexed in step with titles, since setView reads both at the same index; reordering one
     * array without the other mislabels tiles. Indices 9 and 10 share one drawable.
     */
    private int[] icons = {R.drawable.icon_wechat, R.drawable.icon_wechat_circle, R.drawable.icon_qq,
            R.drawable.icon_messenger, R.drawable.icon_line, R.drawable.icon_whatsapp,
            R.drawable.icon_facebook, R.drawable.icon_weibo, R.drawable.icon_twitter,
            R.drawable.icon_tiktok, R.drawable.icon_tiktok, R.drawable.icon_other};
    private RelativeLayout progressRel;
    private Handler mHandler = new Handler();
    private String shareTitle;
    private String shareImgName = "TalkPicture_shareImg";


    public ShareView(Context context) {
        super(context);
        init();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before any tile is clicked, because shareVideo reads videoPath and shareTitle,
     * which stay null until this sets them. Calling it again replaces the path for later clicks.
     */
    public void setShareData(String videoPath) {
        this.videoPath = videoPath;
        this.shareTitle = getContext().getString(R.string.app_name);


    }

    private void init() {
        // Built first because the setView calls below read titles[index]; its order must match
        // icons and the index list on shareLinears.
        titles = new String[]{getResources().getString(R.string.WeChat),
                getResources().getString(R.string.Moments), getResources().getString(R.string.QQ),
                getResources().getString(R.string.Messenger), getResources().getString(R.string.LINE),
                getResources().getString(R.string.WhatsApp), getResources().getString(R.string.Facebook),
                getResources().getString(R.string.Weibo), getResources().getString(R.string.Twitter),
                getResources().getString(R.string.TikTok), getResources().getString(R.string.douyin),
                getResources().getString(R.string.More)};
        // Inflating into this view must come before the findViewById calls. Each lookup below
        // assumes the layout holds that id, since the results are used without a null check.
        LayoutInflater.from(getContext()).inflate(R.layout.view_share, this);
        progressRel = findViewById(R.id.view_share_progressRel);
        LinearLayout relWechat = findViewById(R.id.view_share_rel0);
        LinearLayout relWechatCircle = findViewById(R.id.view_share_rel1);
        LinearLayout relQQ = findViewById(R.id.view_share_rel2);
        LinearLayout relMessenger = findViewById(R.id.view_share_rel3);
        LinearLayout relLine = findViewById(R.id.view_share_rel4);
        LinearLayout relWhatsApp = findViewById(R.id.view_share_rel5);
        LinearLayout relFacebook = findViewById(R.id.view_share_rel6);
        LinearLayout relWeibo = findViewById(R.id.view_share_rel7);
        LinearLayout relTwitter = findViewById(R.id.view_share_rel8);
        LinearLayout relTiktok = findViewById(R.id.view_share_rel9);
        LinearLayout relDouyin = findViewById(R.id.view_share_rel10);
        LinearLayout relMore = findViewById(R.id.view_share_rel11);

        // Listeners go on all twelve tiles, including those hidden below; a GONE view gets no
        // taps, so hidden tiles never reach onClick.
        relWechat.setOnClickListener(this);
        relWechatCircle.setOnClickListener(this);
        relQQ.setOnClickListener(this);
        relMessenger.setOnClickListener(this);
        relLine.setOnClickListener(this);
        relWhatsApp.setOnClickListener(this);
        relFacebook.setOnClickListener(this);
        relWeibo.setOnClickListener(this);
        relTwitter.setOnClickListener(this);
        relTiktok.setOnClickListener(this);
        relDouyin.setOnClickListener(this);
        relMore.setOnClickListener(this);

        // Both WeChat tiles hang on this one package check, so they are labelled together or
        // hidden together.
        if (IntentUtils.isAppAvilible(getContext(), "com.tencent.mm")) {
            setView(0, relWechat);
            setView(1, relWechatCircle);
        } else {
            relWechat.setVisibility(View.GONE);
            relWechatCircle.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.tencent.mobileqq")) {
            setView(2, relQQ);
        } else {
            relQQ.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.facebook.orca")) {
            setView(3, relMessenger);
        } else {
            relMessenger.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.linecorp.usersticker")) {
            setView(4, relLine);
        } else {
            relLine.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.whatsapp")) {
            setView(5, relWhatsApp);
        } else {
            relWhatsApp.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.facebook.katana")) {
            setView(6, relFacebook);
        } else {
            relFacebook.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.sina.weibo")) {
            setView(7, relWeibo);
        } else {
            relWeibo.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.twitter.android")) {
            setView(8, relTwitter);
        } else {
            relTwitter.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.zhiliaoapp.musically")) {
            setView(9, relTiktok);
        } else {
            relTiktok.setVisibility(View.GONE);
        }
        if (IntentUtils.isAppAvilible(getContext(), "com.ss.android.ugc.aweme")) {
            setView(10, relDouyin);
        } else {
            relDouyin.setVisibility(View.GONE);
        }
        // The More tile has no install check, so it is shown in every case and still offers a
        // share route when none of the checked apps is installed.
        setView(11, relMore);
        View shareViewEmpty = findViewById(R.id.view_share_empty);
        // Taps on the area around the tiles close the panel through the view_share_empty case in
        // onClick.
        shareViewEmpty.setOnClickListener(this);
    }

    /**
     * Fills one tile by setting its own image_text_layout1_img and image_text_layout1_text
     * children to icons[index] and titles[index]. The index must lie within 0 to 11, the length of
     * both arrays.
     */
    private void setView(int index, LinearLayout rel) {
        ImageView img = rel.findViewById(R.id.image_text_layout1_img);
        img.setImageResource(icons[index]);
        TextView tv = rel.findViewById(R.id.image_text_layout1_text);
        tv.setText(titles[index]);
    }

    private ClickListener mClickListener;

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Does nothing when no listener has been set, so the Moments tile has no effect in that case.
     */
    private void notifyClickListener(String packageName) {

        if (mClickListener != null) mClickListener.onClick(packageName);
    }

    /**
     * Receives the package name of a tile that is not shared directly. In onClick only the Moments
     * tile goes this way, passing "com.tencent.mm".
     */
    public interface ClickListener {
        public void onClick(String packageName);
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to the same package name its install check used in init, so a tile
        // shown for an installed app shares to that app. Example: tapping view_share_rel5 calls
        // shareVideo("com.whatsapp").
        switch (v.getId()) {
            case R.id.view_share_rel0://微信
                shareVideo("com.tencent.mm");
                break;
            // Unlike the other tiles, Moments does not share here; the registered ClickListener
            // decides what happens.
            case R.id.view_share_rel1://朋友圈
                notifyClickListener("com.tencent.mm");
                break;

            case R.id.view_share_rel2://QQ
                shareVideo("com.tencent.mobileqq");
                break;

            case R.id.view_share_rel3://Messenger
                shareVideo("com.facebook.orca");
                break;

            case R.id.view_share_rel4://LINE
                shareVideo("com.linecorp.usersticker");
                break;
            case R.id.view_share_rel5://WhatsApp
                shareVideo("com.whatsapp");
                break;
            case R.id.view_share_rel6://Facebook
                shareVideo("com.facebook.katana");
                break;
            case R.id.view_share_rel7://微博
                shareVideo("com.sina.weibo");
                break;

            case R.id.view_share_rel8://Twitter
                shareVideo("com.twitter.android");
                break;
            case R.id.view_share_rel9://Tiktok
                shareVideo("com.zhiliaoapp.musically");
                break;
            case R.id.view_share_rel10://抖音
                shareVideo("com.ss.android.ugc.aweme");
                break;
            // A null package selects the IntentUtils.shareVideo overload that names no target app.
            case R.id.view_share_rel11://more
                shareVideo(null);
                break;
            case R.id.view_share_empty:
                // Hides the panel only. videoPath and the listener stay set, so showing it again
                // reuses them.
                setVisibility(GONE);
                break;
        }
    }


    /**
     * Resolves videoPath into a File through FileUtil on every tap, so a path changed by
     * setShareData takes effect on the next tap. A non-null package picks the targeted overload,
     * and null picks the untargeted one.
     */
    private void shareVideo(String packaName) {
        File file = FileUtil.getFile(videoPath);
        if (packaName != null)
            IntentUtils.shareVideo(getContext(), file, shareTitle, packaName);
        else
            IntentUtils.shareVideo(getContext(), file, shareTitle);
    }


}
