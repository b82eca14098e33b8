/*
 * Lets the user edit the subtitle text in a single EditText and reports the result back to
 * EditVideoActiviry. show stores the incoming text as the value to restore, fills the field, puts
 * the cursor at the end and opens the soft keyboard. The return button sends back that stored text
 * unchanged, while save sends whatever the field holds now; both pass false to setSubtitle.
 */
package com.android.project.ui.editvideo;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util.SoftKeyboardUtil;

public class SubtitleFragment extends BaseFragment {
    @BindView(R.id.fragment_subtitle_exittext)
    EditText exittext;
    /**
     * The text passed to show, kept so that the return button can discard any edits.
     */
    private String content;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_subtitle;
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
    }

    public void show(String content){
        this.content = content;
        // Cleared first so that null or empty content leaves the field blank instead of keeping
        // the previous text.
        exittext.setText("");
        if(!TextUtils.isEmpty(content)){
            exittext.setText(content);
            // Puts the cursor after the last character; for "hello" that is position 5.
            exittext.setSelection(content.length());
        }
        showSoftInputFromWindow(exittext);
    }
    //弹出软键盘
    public void showSoftInputFromWindow(final EditText editText) {
        // The view is made focusable before requestFocus so that it can take focus, and only then
        // is the keyboard asked to open.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        SoftKeyboardUtil.showSoftInput(editText);
    }

    @OnClick({R.id.fragment_subtitle_returnImg, R.id.fragment_subtitle_saveImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_subtitle_returnImg:
                ((EditVideoActiviry) getActivity()).setSubtitle(content,false);
                break;
            case R.id.fragment_subtitle_saveImg:
                ((EditVideoActiviry) getActivity()).setSubtitle(exittext.getText().toString(),false);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
