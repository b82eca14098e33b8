/*
 * Callback used to report a tapped list row by its position.
 */
package com.android.project.ui.interinface;

public interface ViewClickListener {

    void clickItem(int position);
}
