/*
 * Connects SubtitleFragment's EditText field and sends clicks on the return and save buttons to
 * its onClick through debounced listeners. The two buttons exist here only as click targets and
 * are kept so that unbind can remove their listeners. unbind also clears the field and refuses to
 * run a second time.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SubtitleFragment_ViewBinding implements Unbinder {
    private SubtitleFragment target;

    private View returnImgView;
    private View saveImgView;

    @UiThread
    public SubtitleFragment_ViewBinding(final SubtitleFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not an EditText.
        target.exittext = Utils.findRequiredViewAsType(source, R.id.fragment_subtitle_exittext, "field 'exittext'", EditText.class);
        returnImgView = Utils.findRequiredView(source, R.id.fragment_subtitle_returnImg, "method 'onClick'");
        returnImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        saveImgView = Utils.findRequiredView(source, R.id.fragment_subtitle_saveImg, "method 'onClick'");
        saveImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubtitleFragment target = this.target;
        // A null target means unbind has already run, so the call fails instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exittext = null;

        // Each listener is removed before its view reference is dropped, so later clicks no longer
        // reach the fragment.
        returnImgView.setOnClickListener(null);
        returnImgView = null;
        saveImgView.setOnClickListener(null);
        saveImgView = null;
    }
}
