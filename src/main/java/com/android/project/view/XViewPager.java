/*
 * Wraps ViewPager with a switch. When the switch is off, both touch hooks return false, so the
 * pager neither takes swipes from its children nor pages in response to them. Paging from code is
 * not affected.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class XViewPager extends ViewPager {

    /**
     * Starts true, so the pager acts as a plain ViewPager until setEnableScroll(false) is called.
     */
    private boolean isEnableScroll = true;
    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean isEnableScroll) {
        this.isEnableScroll = isEnableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture with child views instead of letting the pager
        // claim it.
        if (!isEnableScroll)
            return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnableScroll)
            return false;
        return super.onTouchEvent(event);
    }
}
