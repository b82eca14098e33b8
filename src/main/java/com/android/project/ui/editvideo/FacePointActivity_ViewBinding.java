/*
 * Binds FacePointActivity's image, three drag views, progress bar and loading layer from the given
 * root, and sends clicks on the close and confirm views to its onClick(View); unbind clears those
 * fields and listeners and throws if called again.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.android.project.R;
import com.android.project.ui.editvideo.view.MyDragView;

public class FacePointActivity_ViewBinding implements Unbinder {
  private FacePointActivity target;

  private View closeImgView;

  private View sureImgView;

  @UiThread
  public FacePointActivity_ViewBinding(FacePointActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacePointActivity_ViewBinding(final FacePointActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all six views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_img, "field 'imageView'", ImageView.class);
    target.leftEye = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_leftEye, "field 'leftEye'", MyDragView.class);
    target.rightEye = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_rightEye, "field 'rightEye'", MyDragView.class);
    target.mouth = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_mouth, "field 'mouth'", MyDragView.class);
    target.squareProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_sprogressbar, "field 'squareProgressBar'", SquareProgressBar.class);
    target.lodingRel = Utils.findRequiredViewAsType(source, R.id.activity_facepoint_lodingRel, "field 'lodingRel'", RelativeLayout.class);
    // The close and confirm views only get listeners and are held here for unbind; the debouncing
    // listener keeps a quick double tap on confirm from reaching onClick twice.
    view = Utils.findRequiredView(source, R.id.activity_facepoint_closeImg, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_facepoint_sureImg, "method 'onClick'");
    sureImgView = view;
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
    FacePointActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.leftEye = null;
    target.rightEye = null;
    target.mouth = null;
    target.squareProgressBar = null;
    target.lodingRel = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
    sureImgView.setOnClickListener(null);
    sureImgView = null;
  }
}
