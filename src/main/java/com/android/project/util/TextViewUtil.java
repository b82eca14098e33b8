package com.android.project.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * Shows text in textView with the first occurrence of clickText made clickable; a tap on it
     * calls listener.callBack(). clickText must be part of text.
     */
    public static void callService(Context context, String text, String clickText, TextView textView,
                                   final CallBackListener listener) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(clickText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.callBack();
            }
        }, start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface CallBackListener {
        void callBack();
    }
}
