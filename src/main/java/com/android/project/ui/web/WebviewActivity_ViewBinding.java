/*
 * Puts the WebView of WebviewActivity's layout into its webView field, and unbind sets that field
 * back to null. The one-argument constructor searches the window's decor view. unbind works once;
 * a second call throws IllegalStateException.
 */
package com.android.project.ui.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * 描述：网页界面的视图绑定
 */
public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        // Fails when the id is missing or the view found is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_webview_webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
