package com.android.project.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public static boolean isShouldHideInput(View focusView, MotionEvent event) {
        if (!(focusView instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focusView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focusView.getWidth();
        int bottom = top + focusView.getHeight();
        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
