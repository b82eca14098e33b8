/*
 * Replacement for the SquareProgressBar library (ch.halcyon.squareprogressbar), which no registry
 * here serves. Written from the app's callers: an image with a progress outline drawn along the
 * square's border.
 */
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows an image inset by the outline width; the outline runs clockwise from the top centre and
 * covers progress percent (0..100) of the border.
 */
public class SquareProgressBar extends FrameLayout {

    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private double progress;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        setWidth(10);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Percent of the border to outline, 0..100.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColorRGB(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Outline width in dp; the image is inset by the same amount.
     */
    public void setWidth(int widthDp) {
        int px = Math.round(widthDp * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(px);
        imageView.setPadding(px, px, px, px);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        float l = half, t = half, r = getWidth() - half, b = getHeight() - half;
        float[] corners = {getWidth() / 2f, t, r, t, r, b, l, b, l, t, getWidth() / 2f, t};
        // Walks the border corner to corner until progress percent of its length is covered.
        float remaining = 2 * ((r - l) + (b - t)) * (float) (progress / 100d);
        outline.reset();
        outline.moveTo(corners[0], corners[1]);
        for (int i = 2; i < corners.length && remaining > 0; i += 2) {
            float dx = corners[i] - corners[i - 2], dy = corners[i + 1] - corners[i - 1];
            float f = Math.min(1f, remaining / (Math.abs(dx) + Math.abs(dy)));
            outline.lineTo(corners[i - 2] + dx * f, corners[i - 1] + dy * f);
            remaining -= Math.abs(dx) + Math.abs(dy);
        }
        canvas.drawPath(outline, paint);
    }
}
