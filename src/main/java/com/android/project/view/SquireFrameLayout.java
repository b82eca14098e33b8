package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquireFrameLayout extends FrameLayout {
    public SquireFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
