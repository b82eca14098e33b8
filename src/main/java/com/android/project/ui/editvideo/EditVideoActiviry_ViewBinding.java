/*
 * Binds the edit-video screen: the constructor looks up each view by id under the given root,
 * writes seventeen of them into fields of EditVideoActiviry, and gives ten views a debouncing
 * click listener that forwards to the activity's single onClick(View), which has to tell them
 * apart by the clicked view. The ten clickable views are also held here so unbind can detach their
 * listeners later. unbind clears the activity's fields and those listeners exactly once; a second
 * call throws.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.SaveVideoProgressView;
import com.android.project.view.XViewPager;

public class EditVideoActiviry_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that the bindings
   * were already cleared.
   */
  private EditVideoActiviry target;

  /**
   * Each clickable view is held here on its own, since seven of the ten have no field in the
   * activity and the rest are nulled in the activity before unbind removes their listeners.
   */
  private View bottomRel0View;

  private View bottomRel1View;

  private View playImgView;

  private View returnImgView;

  private View saveImgView;

  private View errorBtnView;

  private View saveRelView;

  private View discardRelView;

  private View editImgView;

  private View emptyView;

  @UiThread
  public EditVideoActiviry_ViewBinding(EditVideoActiviry target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActiviry_ViewBinding(final EditVideoActiviry target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.surfaceFrame = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_surfaceFrame, "field 'surfaceFrame'", FrameLayout.class);
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_viewpage, "field 'mXViewPager'", XViewPager.class);
    // For a view that is both a field and a click target, the raw view is found once, cast for the
    // field, and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_editvideo_bottomRel0, "field 'bottomRel0' and method 'onClick'");
    target.bottomRel0 = Utils.castView(view, R.id.activity_editvideo_bottomRel0, "field 'bottomRel0'", RelativeLayout.class);
    bottomRel0View = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomIcon0 = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_bottomIcon0, "field 'bottomIcon0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_editvideo_bottomRel1, "field 'bottomRel1' and method 'onClick'");
    target.bottomRel1 = Utils.castView(view, R.id.activity_editvideo_bottomRel1, "field 'bottomRel1'", RelativeLayout.class);
    bottomRel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomIcon1 = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_bottomIcon1, "field 'bottomIcon1'", ImageView.class);
    target.errorRel = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_errorRel, "field 'errorRel'", LinearLayout.class);
    target.voiceContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_voiceContainer, "field 'voiceContainer'", FrameLayout.class);
    target.subtitleContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_subtitleContainer, "field 'subtitleContainer'", FrameLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_main_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.recordanimRel = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_recordanim, "field 'recordanimRel'", RelativeLayout.class);
    target.recordText = Utils.findRequiredViewAsType(source, R.id.view_recordanim_text, "field 'recordText'", TextView.class);
    target.recordImg = Utils.findRequiredViewAsType(source, R.id.view_recordanim_img, "field 'recordImg'", ImageView.class);
    target.editvideoBack = Utils.findRequiredViewAsType(source, R.id.activity_main_editvideoBack, "field 'editvideoBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_editvideo_playImg, "field 'playImg' and method 'onClick'");
    target.playImg = Utils.castView(view, R.id.activity_editvideo_playImg, "field 'playImg'", ImageView.class);
    playImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.surfaceImg = Utils.findRequiredViewAsType(source, R.id.activity_editvideo_surfaceImg, "field 'surfaceImg'", ImageView.class);
    target.saveVideoProgressView = Utils.findRequiredViewAsType(source, R.id.activity_main_saveVideoProgressView, "field 'saveVideoProgressView'", SaveVideoProgressView.class);
    // From here on the views get only a click listener and no activity field, so onClick must
    // recognise them by id alone.
    view = Utils.findRequiredView(source, R.id.activity_editvideo_returnImg, "method 'onClick'");
    returnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_editvideo_saveImg, "method 'onClick'");
    saveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_editvideo_errorBtn, "method 'onClick'");
    errorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The saveRel, discardRel and empty ids carry a view_editvideo_back prefix but are searched
    // under the same root, so that layout must be part of this screen or construction throws.
    view = Utils.findRequiredView(source, R.id.view_editvideo_back_saveRel, "method 'onClick'");
    saveRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_editvideo_back_discardRel, "method 'onClick'");
    discardRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_editvideo_editImg, "method 'onClick'");
    editImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_editvideo_back_empty, "method 'onClick'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Meant to run once on the main thread; calling it again throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditVideoActiviry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a repeated call is rejected even if a later step
    // here failed.
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.surfaceFrame = null;
    target.mXViewPager = null;
    target.bottomRel0 = null;
    target.bottomIcon0 = null;
    target.bottomRel1 = null;
    target.bottomIcon1 = null;
    target.errorRel = null;
    target.voiceContainer = null;
    target.subtitleContainer = null;
    target.progressRel = null;
    target.recordanimRel = null;
    target.recordText = null;
    target.recordImg = null;
    target.editvideoBack = null;
    target.playImg = null;
    target.surfaceImg = null;
    target.saveVideoProgressView = null;

    // Each listener captures the activity, so it is removed from its view before the view
    // reference is dropped.
    bottomRel0View.setOnClickListener(null);
    bottomRel0View = null;
    bottomRel1View.setOnClickListener(null);
    bottomRel1View = null;
    playImgView.setOnClickListener(null);
    playImgView = null;
    returnImgView.setOnClickListener(null);
    returnImgView = null;
    saveImgView.setOnClickListener(null);
    saveImgView = null;
    errorBtnView.setOnClickListener(null);
    errorBtnView = null;
    saveRelView.setOnClickListener(null);
    saveRelView = null;
    discardRelView.setOnClickListener(null);
    discardRelView = null;
    editImgView.setOnClickListener(null);
    editImgView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
