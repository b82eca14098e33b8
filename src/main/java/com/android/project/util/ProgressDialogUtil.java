package com.android.project.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtil {

    /**
     * Returns the given dialog, or a new one for the activity when it is null. The dialog is not
     * shown; it cannot be dismissed by a touch outside it.
     */
    public static ProgressDialog getLoading(Activity activity, ProgressDialog dialog) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }
}
