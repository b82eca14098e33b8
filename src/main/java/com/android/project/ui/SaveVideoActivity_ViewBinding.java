/*
 * Connects SaveVideoActivity's layout to its ButterKnife fields and click handler. The constructor
 * fills eight of the activity's fields and hooks six clickable views, each forwarding to the
 * activity's onClick(View), which dispatches by id. Those six views are kept only in this object's
 * ViewRef fields, so unbind() is the one place where their listeners are removed. unbind() clears
 * target first, so a second call throws.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.ShareView;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  private SaveVideoActivity target;

  private View backImgViewRef;
  private View completeImgRelViewRef;
  private View savealbumCloseViewRef;
  private View feedbackBtnViewRef;
  private View scoreBtnViewRef;
  private View savealbumBtnViewRef;

  @UiThread
  public SaveVideoActivity_ViewBinding(SaveVideoActivity target) {
    // Uses the decor view as root, so it must run after setContentView or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class for the AsType lookups, throws
   * IllegalStateException with the quoted description, so layout changes surface here.
   */
  @UiThread
  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    target.editSuccessIngRel = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_editSuccessIngRel, "field 'editSuccessIngRel'", RelativeLayout.class);
    target.likeText0 = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_likeText0, "field 'likeText0'", TextView.class);
    target.likeText1 = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_likeText1, "field 'likeText1'", TextView.class);
    target.completeImg = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_completeImg, "field 'completeImg'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_shareView, "field 'shareView'", ShareView.class);
    target.savealbumRel = Utils.findRequiredViewAsType(source, R.id.view_savealbum_Rel, "field 'savealbumRel'", RelativeLayout.class);
    target.xiaoouPicImg = Utils.findRequiredViewAsType(source, R.id.activity_savevideo_xiaoouPicImg, "field 'xiaoouPicImg'", ImageView.class);
    // feedBackLinear is a plain View field, so it is looked up with no type check.
    target.feedBackLinear = Utils.findRequiredView(source, R.id.activity_savevideo_feedBackLinear, "field 'feedBackLinear'");
    // These six ids must match the @OnClick list on SaveVideoActivity.onClick; each debounced
    // listener drops rapid repeat clicks before forwarding.
    view = Utils.findRequiredView(source, R.id.activity_savevideo_backImg, "method 'onClick'");
    backImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_savevideo_completeImgRel, "method 'onClick'");
    completeImgRelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_savealbum_close, "method 'onClick'");
    savealbumCloseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_savevideo_feedbackBtn, "method 'onClick'");
    feedbackBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_savevideo_scoreBtn, "method 'onClick'");
    scoreBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_savealbum_btn, "method 'onClick'");
    savealbumBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call once on the UI thread; overriding subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaveVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second call fail at the null check.
    this.target = null;

    target.editSuccessIngRel = null;
    target.likeText0 = null;
    target.likeText1 = null;
    target.completeImg = null;
    target.shareView = null;
    target.savealbumRel = null;
    target.xiaoouPicImg = null;
    target.feedBackLinear = null;

    // Detaching the listeners drops their captured references to the activity; all six refs are
    // non-null here because the constructor sets each one or throws.
    backImgViewRef.setOnClickListener(null);
    backImgViewRef = null;
    completeImgRelViewRef.setOnClickListener(null);
    completeImgRelViewRef = null;
    savealbumCloseViewRef.setOnClickListener(null);
    savealbumCloseViewRef = null;
    feedbackBtnViewRef.setOnClickListener(null);
    feedbackBtnViewRef = null;
    scoreBtnViewRef.setOnClickListener(null);
    scoreBtnViewRef = null;
    savealbumBtnViewRef.setOnClickListener(null);
    savealbumBtnViewRef = null;
  }
}
