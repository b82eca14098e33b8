/*
 * Connects CropActivity to its layout: the constructor finds each required view by ID, stores it
 * on the activity and wires the back and confirm buttons to onClick, and unbind reverses all of
 * that.
 */
package com.android.project.ui.crop;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.R;
import com.android.project.ui.crop.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View backView;

  private View sureView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or has another type, so a layout change fails at
    // bind time instead of as a null later.
    target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_crop_clipViewLayout, "field 'clipViewLayout'", ClipViewLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_crop_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.squareProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_crop_sprogressbar, "field 'squareProgressBar'", SquareProgressBar.class);
    target.lodingRel = Utils.findRequiredViewAsType(source, R.id.activity_crop_lodingRel, "field 'lodingRel'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_crop_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on confirm does not start the chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_crop_sure, "method 'onClick'");
    sureView = view;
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
    CropActivity target = this.target;
    // A second unbind throws, which is why BaseActivity nulls its unbinder after calling it;
    // clearing the listeners lets the buttons release the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout = null;
    target.progressRel = null;
    target.squareProgressBar = null;
    target.lodingRel = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
