/*
 * Wires MainActivity's layout to the activity with ButterKnife. The constructor looks up each view
 * by id, stores sixteen of them in the activity's fields and attaches a click listener to twelve.
 * Every listener forwards to the one MainActivity.onClick(View), which must tell the views apart
 * by id. The twelve clickable views are also kept in this object's own fields so unbind() can
 * later detach their listeners. unbind() undoes all of this once, nulling the activity's fields
 * and the listeners, and a second call throws.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

/**
 * Holds the bound activity until unbind(); a null target marks the bindings as cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Clickable views are kept here because six of the twelve (actionCreateRel, both version-update
   * controls, the privacy button, the empty view and bottomLinear2) have no activity field, so
   * unbind() could not otherwise reach them to remove their listeners.
   */
  private View playBtnViewRef;
  private View bottomLinear0ViewRef;
  private View bottomLinear1ViewRef;
  private View videoViewViewRef;
  private View audioBannerViewRef;
  private View dialogImgViewRef;
  private View actionCreateRelViewRef;
  private View versionupdateCloseViewRef;
  private View versionupdateBtnViewRef;
  private View privacyBtnViewRef;
  private View emptyViewRef;
  private View bottomLinear2ViewRef;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set; otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException naming the quoted field or method when the
   * id is absent, and the AsType and castView forms also throw when the view has another class, so
   * removing or retyping one of these ids in the layout fails here rather than later as a null
   * field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs a listener, so each lookup must be copied to
    // its ViewRef field before the next lookup reassigns it.
    View view;
    target.image0 = Utils.findRequiredViewAsType(source, R.id.activity_main_bottomImage0, "field 'image0'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.activity_main_bottomImage1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.activity_main_bottomImage2, "field 'image2'", ImageView.class);
    // A view bound as both field and click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.activity_main_playBtn, "field 'playBtn' and method 'onClick'");
    target.playBtn = Utils.castView(view, R.id.activity_main_playBtn, "field 'playBtn'", RelativeLayout.class);
    playBtnViewRef = view;
    // DebouncingOnClickListener shares one app-wide flag, so after a click, further clicks on any
    // view using it are ignored until the main thread re-enables the flag with a posted task; the
    // clicked view is then passed to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playImg = Utils.findRequiredViewAsType(source, R.id.activity_main_playImg, "field 'playImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_main_bottomLinear0, "field 'bottomLinear0' and method 'onClick'");
    target.bottomLinear0 = Utils.castView(view, R.id.activity_main_bottomLinear0, "field 'bottomLinear0'", LinearLayout.class);
    bottomLinear0ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_bottomLinear1, "field 'bottomLinear1' and method 'onClick'");
    target.bottomLinear1 = Utils.castView(view, R.id.activity_main_bottomLinear1, "field 'bottomLinear1'", LinearLayout.class);
    bottomLinear1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_videoView, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.activity_main_videoView, "field 'videoView'", VideoView.class);
    videoViewViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionupdate = Utils.findRequiredViewAsType(source, R.id.activity_main_versionupdate, "field 'versionupdate'", RelativeLayout.class);
    target.privacyRel = Utils.findRequiredViewAsType(source, R.id.activity_main_privacy, "field 'privacyRel'", RelativeLayout.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.view_privacy_text, "field 'privacyText'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.xiaoOuImg = Utils.findRequiredViewAsType(source, R.id.image_text_layout_img, "field 'xiaoOuImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_main_audioBanner, "field 'audioBanner' and method 'onClick'");
    target.audioBanner = Utils.castView(view, R.id.activity_main_audioBanner, "field 'audioBanner'", ImageView.class);
    audioBannerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogRel = Utils.findRequiredViewAsType(source, R.id.activity_main_dialogRel, "field 'dialogRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_main_dialogImg, "field 'dialogImg' and method 'onClick'");
    target.dialogImg = Utils.castView(view, R.id.activity_main_dialogImg, "field 'dialogImg'", ImageView.class);
    dialogImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for clicks; the activity holds no field for them, so only
    // their ViewRef keeps them reachable.
    view = Utils.findRequiredView(source, R.id.activity_main_actionCreateRel, "method 'onClick'");
    actionCreateRelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_versionupdate_close, "method 'onClick'");
    versionupdateCloseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_versionupdate_btn, "method 'onClick'");
    versionupdateBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_btn, "method 'onClick'");
    privacyBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_empty, "method 'onClick'");
    emptyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_bottomLinear2, "method 'onClick'");
    bottomLinear2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once, on the UI thread; subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets target be cleared first, so any repeated call sees null and throws
    // instead of nulling fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in MainActivity that touches these view fields gets null.
    target.image0 = null;
    target.image1 = null;
    target.image2 = null;
    target.playBtn = null;
    target.playImg = null;
    target.bottomLinear0 = null;
    target.bottomLinear1 = null;
    target.videoView = null;
    target.versionupdate = null;
    target.privacyRel = null;
    target.privacyText = null;
    target.img = null;
    target.xiaoOuImg = null;
    target.audioBanner = null;
    target.dialogRel = null;
    target.dialogImg = null;

    // Removing each listener drops the anonymous class's reference to the activity; every ViewRef
    // is non-null here because the constructor sets all twelve or throws.
    playBtnViewRef.setOnClickListener(null);
    playBtnViewRef = null;
    bottomLinear0ViewRef.setOnClickListener(null);
    bottomLinear0ViewRef = null;
    bottomLinear1ViewRef.setOnClickListener(null);
    bottomLinear1ViewRef = null;
    videoViewViewRef.setOnClickListener(null);
    videoViewViewRef = null;
    audioBannerViewRef.setOnClickListener(null);
    audioBannerViewRef = null;
    dialogImgViewRef.setOnClickListener(null);
    dialogImgViewRef = null;
    actionCreateRelViewRef.setOnClickListener(null);
    actionCreateRelViewRef = null;
    versionupdateCloseViewRef.setOnClickListener(null);
    versionupdateCloseViewRef = null;
    versionupdateBtnViewRef.setOnClickListener(null);
    versionupdateBtnViewRef = null;
    privacyBtnViewRef.setOnClickListener(null);
    privacyBtnViewRef = null;
    emptyViewRef.setOnClickListener(null);
    emptyViewRef = null;
    bottomLinear2ViewRef.setOnClickListener(null);
    bottomLinear2ViewRef = null;
  }
}
