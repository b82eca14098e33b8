/*
 * Empty screen that only inflates activity_drafts. It does no setup, ignores handler messages and
 * bus events, and tells the base class not to bind the event bus.
 */
package com.android.project.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class DraftsActiviry extends BaseActivity {

    /**
     * Opens this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void jump(Activity activity){
        activity.startActivity(new Intent(activity, DraftsActiviry.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_drafts;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
