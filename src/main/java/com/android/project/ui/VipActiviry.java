/*
 * Shows the activity_vip layout and nothing more: no views are set up, event-bus use is declined
 * and messages are ignored.
 */
package com.android.project.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class VipActiviry extends BaseActivity {

    /**
     * Starts this screen on top of the given activity with no extras.
     */
    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity, VipActiviry.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vip;
    }


    @Override
    protected void initViewsAndEvents() {

    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

}
