/*
 * Feedback screen: a text field gets focus and, after a delay, the soft keyboard. The save button
 * packs the text with device details into a JSON string and posts it as one form field. A
 * completed request shows a toast and closes the screen; an error shows a toast and keeps the
 * screen open so the user can try again.
 */
package com.android.project.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.VersionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.PhoneUtil;
import com.android.project.util.SoftKeyboardUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.VersionUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 描述：意见反馈界面
 */
public class FeedBackActiviry extends BaseActivity {

    @BindView(R.id.activity_feedback_exittext)
    EditText exittext;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void jump(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActiviry.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViewsAndEvents() {
        exittext.setFocusable(true);
        exittext.setFocusableInTouchMode(true);
        exittext.requestFocus();
        // Focus is taken right away, but the keyboard is only requested 800 ms later through the
        // base class handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(exittext);
            }
        }, 800);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        SoftKeyboardUtil.showSoftInput(editText);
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
     * Back closes the screen; save sends the current text, even when it is empty.
     */
    @OnClick({R.id.activity_feedback_returnImg, R.id.activity_feedback_saveImg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_feedback_returnImg:
                finish();
                break;
            case R.id.activity_feedback_saveImg:
                requestFeedback(getMsg());
                break;
        }
    }

    /**
     * Example result:
     * {"msg":"hi","phoneModel":...,"versionName":...,"systemLanguage":...,"systemversion":...}. An
     * empty field still gives "msg":"".
     */
    private String getMsg() {
        String msg = exittext.getText().toString();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg", msg);
        jsonObject.addProperty("phoneModel", PhoneUtil.getDeviceModel());
        jsonObject.addProperty("versionName", VersionUtil.versionName());
        jsonObject.addProperty("systemLanguage", PhoneUtil.getSystemLanguage());
        jsonObject.addProperty("systemversion", PhoneUtil.getSystemVersion());
        return jsonObject.toString();
    }

    /**
     * 提交反馈内容
     */
    private void requestFeedback(String msg) {
        Log.e("ceshi", "requestFeedback: msg == " + msg);
        HashMap<String, String> params = new HashMap<>();
        // The whole JSON string goes into a form field named "msg", so the server receives JSON
        // nested inside that field, with an inner "msg" of its own.
        params.put("msg", msg);
        NetRequest.postFormRequest("/share/touch_feedback", params, VersionBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object object, int code, String text) {
                // The parsed object and the code are ignored: any completed response counts as
                // success.
                ToastUtils.showToast(R.string.Submit_complete);
                FeedBackActiviry.this.finish();
            }

            @Override
            public void onInternError(int code, String text) {
                // Every error code shows the same no-network message.
                ToastUtils.showToast(R.string.No_network_connection);
            }
        });
    }
}
