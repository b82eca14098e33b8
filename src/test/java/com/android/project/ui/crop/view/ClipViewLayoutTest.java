/*
 * Drives a ClipViewLayout through Robolectric and checks which part of a picture its frame cuts
 * out. setUp paints a four-colour 720x360 PNG into the activity cache, loads it with setImageSrc,
 * then measures and lays the view out at 400x400, so the frame and fit are fixed before any test
 * runs. Tests feed built touch events through dispatchTouchEvent and read back clip(). Only the
 * clip's size and four corner pixels are checked, so each expected corner colour pins down where
 * the frame sat on the picture after the gesture.
 */
package com.android.project.ui.crop.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A 720x360 picture: red left and right of the middle square (x 180..540), which is green and blue
 * on top, yellow and magenta below. In a 400x400 view the frame is 360 square at (20, 20) and the
 * picture is fitted at scale 1, so the frame holds the middle square.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipViewLayoutTest {

    private ClipViewLayout layout;

    @Before
    public void setUp() throws Exception {
        // One int per pixel in row-major order, index y * 720 + x, the layout
        // Bitmap.createBitmap(int[], width, height, config) reads.
        int[] colors = new int[720 * 360];
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 720; x++) {
                // Columns 0..179 and 540..719 are red, and the middle 360 columns split at x 360
                // and y 180: for example pixel (200, 10) is green and (400, 300) is magenta. The
                // quadrant edges line up with the clip corners the tests check, so each corner
                // lands in a different colour.
                colors[y * 720 + x] = x < 180 || x >= 540 ? Color.RED
                        : y < 180 ? (x < 360 ? Color.GREEN : Color.BLUE)
                        : (x < 360 ? Color.YELLOW : Color.MAGENTA);
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so clip() reads back the exact colour ints and
            // assertEquals on pixels can hold.
            Bitmap.createBitmap(colors, 720, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A null attribute set builds the layout as from code, with no XML attributes.
        layout = new ClipViewLayout(activity, null);
        layout.setImageSrc(Uri.fromFile(file));
        // Exact 400x400 specs fix the size that the class comment's frame and scale figures
        // assume; the view needs its measure and layout passes before it has a size at all.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
    }

    @Test
    public void clipReturnsTheFramedPart() {
        // At scale 1 the 360 px frame covers picture x 180..539 and y 0..359, so its corners fall
        // in the green, blue, yellow and magenta quadrants.
        assertClip(360, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA);
    }

    /** A drag past the picture's edge stops where the edge meets the frame; a pinch zooms in. */
    @Test
    public void dragIsHeldAtTheEdgeAndPinchZooms() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // A move of +500, +100 would carry the picture well past its left edge. The expected clip
        // shows it held where the picture's left edge meets the frame: x 0 is red and x 359 is
        // still green on top and yellow below. The vertical move is held too, since at scale 1 the
        // picture is exactly as tall as the frame.
        touch(MotionEvent.ACTION_MOVE, 700, 300);
        touch(MotionEvent.ACTION_UP, 700, 300);
        assertClip(360, Color.RED, Color.GREEN, Color.RED, Color.YELLOW);

        // The same file is loaded again so the pinch starts from the fitted position rather than
        // from where the drag left the picture; the corners expected below rely on it.
        layout.setImageSrc(Uri.fromFile(new File(layout.getContext().getCacheDir(), "picture.png")));
        touch(MotionEvent.ACTION_DOWN, 150, 200);
        // The second pointer goes down at (250, 200). Its index 1 is packed into the bits above
        // ACTION_POINTER_INDEX_SHIFT, and both pointers are listed because an event carries every
        // pointer that is down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200);
        // The pointers spread from 100 px to 200 px apart, doubling the distance. The clip then
        // holds 180 source pixels, picture x 270..449 and y 90..269 around the frame centre, whose
        // corners are still green, blue, yellow and magenta.
        touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 200);
        assertClip(180, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA);
    }

    /**
     * With the quadrant picture these four corner pixels, plus the side length, are enough to tell
     * which part of the picture was framed and at what scale.
     */
    private void assertClip(int side, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        Bitmap clip = layout.clip();
        assertEquals(side, clip.getWidth());
        assertEquals(side, clip.getHeight());
        assertEquals(topLeft, clip.getPixel(0, 0));
        assertEquals(topRight, clip.getPixel(side - 1, 0));
        assertEquals(bottomLeft, clip.getPixel(0, side - 1));
        assertEquals(bottomRight, clip.getPixel(side - 1, side - 1));
    }

    /**
     * Turns flat x,y pairs into one event, pointer i taking id i; an odd trailing value is dropped
     * by the integer division.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Zero down and event times, meta and button state, precision 1 on both axes. The event
        // goes through dispatchTouchEvent, the entry point a real touch takes.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
