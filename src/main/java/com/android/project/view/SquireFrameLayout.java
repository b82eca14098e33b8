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
        // Measures the children, then takes the sizes the parent offers, without the mode bits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
