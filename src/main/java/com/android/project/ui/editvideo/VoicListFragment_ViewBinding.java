/*
 * Wires VoicListFragment's annotated view fields and its back-button click at bind time, and
 * detaches them on unbind.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class VoicListFragment_ViewBinding implements Unbinder {
  private VoicListFragment target;

  private View returnImgView;

  /**
   * Each lookup is a required one, so the layout must contain all four ids. The string argument
   * only names the field or method for the failure message.
   */
  @UiThread
  public VoicListFragment_ViewBinding(final VoicListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_voiceList_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_voiceList_title, "field 'title'", TextView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_voiceList_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_voiceList_returnImg, "method 'onClick'");
    returnImgView = view;
    // The debouncing wrapper drops rapid repeat clicks before forwarding them to onClick.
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
    VoicListFragment target = this.target;
    // Clearing target first makes a second unbind fail rather than clear views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.progressRel = null;

    returnImgView.setOnClickListener(null);
    returnImgView = null;
  }
}
