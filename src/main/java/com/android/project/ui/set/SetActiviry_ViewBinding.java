/*
 * Wires a SetActiviry to its layout. The constructor looks up five required views under source,
 * stores four of them in the activity's RelativeLayout fields, and gives all five a debounced
 * listener that forwards to target.onClick. unbind undoes this once: it clears the activity's
 * fields and every listener, then drops its own references. The binding keeps the view references
 * so that unbind can detach listeners without looking the views up again.
 */
package com.android.project.ui.set;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * 描述：设置界面的视图绑定. Binds the four rows and sends clicks on them and on the invite row to
 * target.onClick.
 */
public class SetActiviry_ViewBinding implements Unbinder {
    /**
     * Bound activity. unbind sets it to null, and that null also marks the binding as already
     * cleared.
     */
    private SetActiviry target;

    /**
     * These references are held only so that unbind can remove each listener without a second
     * lookup.
     */
    private View commendRelViewRef;
    private View feedbackRelViewRef;
    private View privacyRelViewRef;
    private View userRelViewRef;
    private View inviteRelViewRef;

    @UiThread
    public SetActiviry_ViewBinding(SetActiviry target) {
        // The window's decor view is the search root, so every id must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActiviry_ViewBinding(final SetActiviry target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener; castView checks the type.
        view = Utils.findRequiredView(source, R.id.activity_set_commendRel, "field 'commendRel' and method 'onClick'");
        target.commendRel = Utils.castView(view, R.id.activity_set_commendRel, "field 'commendRel'", RelativeLayout.class);
        commendRelViewRef = view;
        // The debouncing listener drops a click that comes right after another, before ButterKnife
        // re-enables clicks on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five rows share this one handler, so SetActiviry.onClick has to tell them
                // apart by the clicked view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_feedbackRel, "field 'feedbackRel' and method 'onClick'");
        target.feedbackRel = Utils.castView(view, R.id.activity_set_feedbackRel, "field 'feedbackRel'", RelativeLayout.class);
        feedbackRelViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_privacyRel, "field 'privacyRel' and method 'onClick'");
        target.privacyRel = Utils.castView(view, R.id.activity_set_privacyRel, "field 'privacyRel'", RelativeLayout.class);
        privacyRelViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_userRel, "field 'userRel' and method 'onClick'");
        target.userRel = Utils.castView(view, R.id.activity_set_userRel, "field 'userRel'", RelativeLayout.class);
        userRelViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The invite row is only clicked, so it has no field in the activity.
        view = Utils.findRequiredView(source, R.id.activity_set_inviteRel, "method 'onClick'");
        inviteRelViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActiviry target = this.target;
        // A second unbind fails here instead of calling methods on references that were already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops them from pointing at views of a layout that is
        // going away.
        target.commendRel = null;
        target.feedbackRel = null;
        target.privacyRel = null;
        target.userRel = null;

        // Removing a listener also drops the anonymous class's captured target, so the view no
        // longer keeps the activity reachable.
        commendRelViewRef.setOnClickListener(null);
        commendRelViewRef = null;
        feedbackRelViewRef.setOnClickListener(null);
        feedbackRelViewRef = null;
        privacyRelViewRef.setOnClickListener(null);
        privacyRelViewRef = null;
        userRelViewRef.setOnClickListener(null);
        userRelViewRef = null;
        // The invite row has no field in the activity, so only its listener and the reference held
        // here are cleared.
        inviteRelViewRef.setOnClickListener(null);
        inviteRelViewRef = null;
    }
}
