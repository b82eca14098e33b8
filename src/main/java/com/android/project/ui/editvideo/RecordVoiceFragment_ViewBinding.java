/*
 * Connects RecordVoiceFragment's annotated fields to views in its inflated layout and sends clicks
 * on four of those views to its onClick. The constructor finds each required view by id, casts it,
 * and attaches a DebouncingOnClickListener wherever a click handler is declared. The four
 * clickable views are also kept here so that unbind can remove their listeners. unbind clears the
 * fragment's view fields and those listeners, and may be called only once.
 */
package com.android.project.ui.editvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class RecordVoiceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already released.
     */
    private RecordVoiceFragment target;

    /**
     * Kept only so that unbind can remove its listener, since the return view has no matching
     * field in the fragment.
     */
    private View emojiSelectReturnView;
    private View recordResultEmojiView;
    private View recordResultTextView;
    private View deleteImgView;

    @UiThread
    public RecordVoiceFragment_ViewBinding(final RecordVoiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.recordLinear = Utils.findRequiredViewAsType(source, R.id.fragment_record_recordLinear, "field 'recordLinear'", LinearLayout.class);
        target.recordResultRel = Utils.findRequiredViewAsType(source, R.id.fragment_record_recordResultRel, "field 'recordResultRel'", RelativeLayout.class);
        target.recordResultConfigLinear = Utils.findRequiredViewAsType(source, R.id.fragment_record_recordResultConfigLinear, "field 'recordResultConfigLinear'", LinearLayout.class);
        // Views that are both fields and click targets are looked up once and then cast, so the
        // same View object is stored and gets the listener.
        recordResultEmojiView = Utils.findRequiredView(source, R.id.fragment_record_recordResultEmoji, "field 'recordResultEmoji' and method 'onClick'");
        target.recordResultEmoji = Utils.castView(recordResultEmojiView, R.id.fragment_record_recordResultEmoji, "field 'recordResultEmoji'", LinearLayout.class);
        // A debounced listener ignores further clicks until the main thread has re-enabled it, so
        // a quick double tap reaches onClick only once.
        recordResultEmojiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        recordResultTextView = Utils.findRequiredView(source, R.id.fragment_record_recordResultText, "field 'recordResultText' and method 'onClick'");
        target.recordResultText = Utils.castView(recordResultTextView, R.id.fragment_record_recordResultText, "field 'recordResultText'", LinearLayout.class);
        recordResultTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_record_emojiRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recordResulEmojiSelectLinear = Utils.findRequiredViewAsType(source, R.id.fragment_record_recordResulEmojiSelectLinear, "field 'recordResulEmojiSelectLinear'", LinearLayout.class);
        target.recordResultAudio = Utils.findRequiredViewAsType(source, R.id.fragment_record_recordResultAudio, "field 'recordResultAudio'", RelativeLayout.class);
        target.voiceText = Utils.findRequiredViewAsType(source, R.id.view_voice_voiceText, "field 'voiceText'", TextView.class);
        deleteImgView = Utils.findRequiredView(source, R.id.view_voice_deleteImg, "field 'deleteImg' and method 'onClick'");
        target.deleteImg = Utils.castView(deleteImgView, R.id.view_voice_deleteImg, "field 'deleteImg'", ImageView.class);
        deleteImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.test_img = Utils.findRequiredViewAsType(source, R.id.test_img, "field 'test_img'", ImageView.class);
        // This view is bound only for its click, so the error text names just the method.
        emojiSelectReturnView = Utils.findRequiredView(source, R.id.fragment_record_recordResulEmojiSelectReturnLinear, "method 'onClick'");
        emojiSelectReturnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordVoiceFragment target = this.target;
        // A second call to unbind fails straight away instead of running the teardown again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields lets the old view hierarchy be released. Any later
        // use of these fields by the fragment gets null.
        target.recordLinear = null;
        target.recordResultRel = null;
        target.recordResultConfigLinear = null;
        target.recordResultEmoji = null;
        target.recordResultText = null;
        target.recyclerView = null;
        target.recordResulEmojiSelectLinear = null;
        target.recordResultAudio = null;
        target.voiceText = null;
        target.deleteImg = null;
        target.test_img = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // into the fragment.
        recordResultEmojiView.setOnClickListener(null);
        recordResultEmojiView = null;
        recordResultTextView.setOnClickListener(null);
        recordResultTextView = null;
        deleteImgView.setOnClickListener(null);
        deleteImgView = null;
        emojiSelectReturnView.setOnClickListener(null);
        emojiSelectReturnView = null;
    }
}
