/*
 * Puts the RecyclerView of WorksActiviry's layout into its recyclerView field, and unbind sets
 * that field back to null. The one-argument constructor searches the window's decor view. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.android.project.ui.works;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * 描述：作品界面的视图绑定
 */
public class WorksActiviry_ViewBinding implements Unbinder {
    private WorksActiviry target;

    @UiThread
    public WorksActiviry_ViewBinding(WorksActiviry target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksActiviry_ViewBinding(WorksActiviry target, View source) {
        this.target = target;

        // Fails when the id is missing or the view found is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_works_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksActiviry target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
