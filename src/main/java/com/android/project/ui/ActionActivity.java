/*
 * Splash screen that shows a picture for the current language and a countdown on the skip button,
 * then opens MainActivity and finishes itself. initViewsAndEvents starts two things on the
 * inherited handler: a countdown runnable that ticks once a second, and a jump to the main page
 * after 1.5 seconds. The skip button jumps at once. intoMainPage sets isIntoMain, so any countdown
 * tick that runs after the jump returns without touching the button.
 */
package com.android.project.ui;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.manager.ColumnDataManager;
import com.android.project.util.CleanUtil;
import com.android.project.util.ConUtil;
import com.android.project.util.file.FileUtil;

public class ActionActivity extends BaseActivity {
    @BindView(R.id.activity_action_jumpBtn)
    Button jumpBtn;
    @BindView(R.id.activity_action_image)
    ImageView imageView;
    /**
     * Seconds shown on the skip button; each countdown tick displays it and then decrements it.
     */
    private int time = 5;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_action;
    }

    @Override
    protected void initViewsAndEvents() {
        initCommonWindow();
        ColumnDataManager.getInstance().checkNewData();
        if (ConUtil.isZhLanager()) {
            imageView.setImageResource(R.drawable.back_action_ch);
        } else {
            imageView.setImageResource(R.drawable.back_action);
        }
        CleanUtil.cleanTemp(FileUtil.getCacheTempPath());
        // The delayed jump below fires at 1500 ms, before the countdown can finish. The button
        // shows "5 s" at 0 ms and "4 s" at 1000 ms, and the tick due at 2000 ms returns early
        // because isIntoMain is already true.
        mHandler.post(playingRunnable);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intoMainPage();
            }
        }, 1500);
    }

    private boolean isIntoMain = false;

    private void intoMainPage() {

        isIntoMain = true;
        MainActivity.jump(this);
        finish();
    }

    private void setJumpBtn() {
        jumpBtn.setText(time + " s");
    }

    @OnClick({R.id.activity_action_jumpBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_action_jumpBtn:
                intoMainPage();
                break;
            default:break;
        }
    }





    @Override
    protected void subBusComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    Runnable playingRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value, decrements it, and reposts itself one second
            // later while time is still 0 or more. After the "0 s" tick, time is -1 and the tick
            // jumps instead.
            if (isIntoMain) return;
            setJumpBtn();
            time--;
            if (time >= 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                intoMainPage();
            }
        }
    };

    @Override
    public void handleMessage(Message message) {

    }
}
