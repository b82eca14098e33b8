/*
 * Wires the feedback screen's views and clicks in ButterKnife's binding style. The constructor
 * finds the text field and both buttons in the source view, stores them and routes both clicks to
 * the activity's onClick. unbind undoes this and clears the references; it may run only once.
 */
package com.android.project.ui.set;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * 描述：意见反馈界面的视图绑定
 */
public class FeedBackActiviry_ViewBinding implements Unbinder {
    private FeedBackActiviry target;

    private View returnImgView;
    private View saveImgView;

    @UiThread
    public FeedBackActiviry_ViewBinding(FeedBackActiviry target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActiviry_ViewBinding(final FeedBackActiviry target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing from the
        // layout, naming the field or method in the message.
        target.exittext = Utils.findRequiredViewAsType(source, R.id.activity_feedback_exittext, "field 'exittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_feedback_returnImg, "method 'onClick'");
        returnImgView = view;
        // The debouncing listener drops rapid repeat taps before they reach the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_feedback_saveImg, "method 'onClick'");
        saveImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActiviry target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exittext = null;

        returnImgView.setOnClickListener(null);
        returnImgView = null;
        saveImgView.setOnClickListener(null);
        saveImgView = null;
    }
}
