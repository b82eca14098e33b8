/*
 * Displays a web page. jump puts a title and a URL into the Intent, and initViewsAndEvents reads
 * both back under the same keys. It sets the header, enables JavaScript and loads the URL in the
 * bound WebView. The event-bus and message hooks are left empty, and isBindEventBusHere returns
 * false.
 */
package com.android.project.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

/**
 * 描述：网页界面. Shows the "title" extra in the title bar and loads the "url" extra; links open in
 * the same view.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.activity_webview_webView)
    WebView webView;

    /**
     * The "title" and "url" keys must match the ones read in initViewsAndEvents.
     */
    public static void jump(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Full screen is switched on as a side step while the layout id is supplied.
        fullScreen();
        return R.layout.activity_webview;
    }

    @Override
    protected void initViewsAndEvents() {
        mHeadView.setLeftButton(R.drawable.icon_leftarrow_black);
        // getStringExtra returns null when the activity was started without this extra.
        mHeadView.setTitle(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        Log.e("ceshi", "initViewsAndEvents: url == " + url);
        // JavaScript must be enabled before loadUrl so that the page's scripts run on this first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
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
