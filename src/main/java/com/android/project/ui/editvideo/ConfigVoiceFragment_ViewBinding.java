/*
 * Connects ConfigVoiceFragment's annotated fields to views in its inflated layout and wires both
 * arrow frames to its onClick. The constructor looks up each required view by id, casts it to the
 * field type and keeps the two arrow views so their listeners can be removed later. unbind is
 * meant to run once: it nulls the fragment's view fields and detaches the listeners, and a second
 * call throws.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ConfigVoiceFragment_ViewBinding implements Unbinder {
  private ConfigVoiceFragment target;

  private View leftArrorFrameView;

  private View rightArrorFrameView;

  @UiThread
  public ConfigVoiceFragment_ViewBinding(final ConfigVoiceFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is absent from the layout or the view has
    // a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_configvoice_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_configvoice_leftArrorFrame, "field 'leftArrorFrame' and method 'onClick'");
    target.leftArrorFrame = Utils.castView(view, R.id.fragment_configvoice_leftArrorFrame, "field 'leftArrorFrame'", RelativeLayout.class);
    leftArrorFrameView = view;
    // Both arrows share the fragment's single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftArrorImg = Utils.findRequiredViewAsType(source, R.id.fragment_configvoice_leftArrorImg, "field 'leftArrorImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_configvoice_rightArrorFrame, "field 'rightArrorFrame' and method 'onClick'");
    target.rightArrorFrame = Utils.castView(view, R.id.fragment_configvoice_rightArrorFrame, "field 'rightArrorFrame'", RelativeLayout.class);
    rightArrorFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightArrorImg = Utils.findRequiredViewAsType(source, R.id.fragment_configvoice_rightArrorImg, "field 'rightArrorImg'", ImageView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.view_voice_voiceText, "field 'voiceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigVoiceFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here with
    // IllegalStateException instead of working on nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, playAudio's rightArrorFrame check stops all UI updates and playback.
    target.recyclerView = null;
    target.leftArrorFrame = null;
    target.leftArrorImg = null;
    target.rightArrorFrame = null;
    target.rightArrorImg = null;
    target.voiceText = null;

    // Removing the listeners drops the views' references back to the fragment.
    leftArrorFrameView.setOnClickListener(null);
    leftArrorFrameView = null;
    rightArrorFrameView.setOnClickListener(null);
    rightArrorFrameView = null;
  }
}
