package com.android.project.ui.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Overlay of ClipViewLayout: darkens everything outside the clip frame and draws the frame's
 * white border. It takes no touches, so they reach ClipViewLayout.
 */
public class ClipView extends View {

    private final RectF frameRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setAntiAlias(true);
    }

    public void setFrameRect(RectF rect) {
        frameRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Four bands around the frame: above, below, left and right of it.
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, borderPaint);
    }
}
