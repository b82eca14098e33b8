/*
 * Connects ActionActivity's image view and skip button to views found in a view tree, and routes
 * button clicks to ActionActivity.onClick. unbind reverses these links and may run only once.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ActionActivity_ViewBinding implements Unbinder {
    private ActionActivity target;

    private View jumpBtnView;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        // This form searches the activity window's decor view, so the content view must already be
        // set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(final ActionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the tree, so a layout without either
        // view stops binding here.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.activity_action_image, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_action_jumpBtn, "field 'jumpBtn' and method 'onClick'");
        target.jumpBtn = Utils.castView(view, R.id.activity_action_jumpBtn, "field 'jumpBtn'", Button.class);
        jumpBtnView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap reaches onClick only once.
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
        ActionActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.jumpBtn = null;

        jumpBtnView.setOnClickListener(null);
        jumpBtnView = null;
    }
}
