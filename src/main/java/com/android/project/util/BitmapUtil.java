package com.android.project.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapUtil {

    /** Subtitle image width in pixels. */
    private static final int WIDTH = 512;

    /**
     * Draws the text's lines (split at line breaks) on a transparent 512-wide bitmap, 40 px text
     * with a 40 px line step. The height is the smallest power of two, at least 2, that holds
     * 64 px per line, e.g. 128 for two lines.
     */
    public static Bitmap getSubtitleBitMap(String text) {
        String[] lines = text.split("\n");
        int height = 2;
        while (height < lines.length * 64) {
            height = height << 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40f);
        int y = 40;
        for (String line : lines) {
            canvas.drawText(line, 5, y, paint);
            y += 40;
        }
        return bitmap;
    }
}
