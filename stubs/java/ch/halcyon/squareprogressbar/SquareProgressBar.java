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
import android.graphics.PathMeasure;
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
    private final Path border = new Path();
    private final Path outline = new Path();
    private double progress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        border.reset();
        border.moveTo(getWidth() / 2f, t);
        border.lineTo(r, t);
        border.lineTo(r, b);
        border.lineTo(l, b);
        border.lineTo(l, t);
        border.close();
        PathMeasure measure = new PathMeasure(border, true);
        float length = measure.getLength() * (float) (progress / 100d);
        outline.reset();
        measure.getSegment(0, length, outline, true);
        canvas.drawPath(outline, paint);
    }
}
