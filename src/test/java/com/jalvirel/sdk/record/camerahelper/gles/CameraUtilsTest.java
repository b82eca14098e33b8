/*
 * Checks the camera parameter helpers on the host camera. Preview sizes match exactly or swapped,
 * with a fallback to the preferred video size. Fixed fps ranges are chosen when offered.
 */
package com.jalvirel.sdk.record.camerahelper.gles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    /** Exact (or swapped) sizes and fixed fps ranges are set; otherwise the preferred size and a guessed fps. */
    @Test
    public void choosesPreviewSizeAndFps() {
        // The host camera offers 320x240 and 640x480, fps (15000,15000) and (10000,30000), range 10..30.
        Camera.Parameters parms = Camera.open().getParameters();
        assertArrayEquals(new int[]{320, 240}, CameraUtils.choosePreviewSize(parms, 320, 240));
        assertEquals(320, parms.getPreviewSize().width);
        // 480x640 is not offered but its swap 640x480 is, so the answer keeps the requested order
        // while the parameters get width 640.
        assertArrayEquals(new int[]{480, 640}, CameraUtils.mappingPreviewSize(parms, 480, 640));
        assertEquals(640, parms.getPreviewSize().width);
        // 1280x720 has no match and no preferred size is set yet, so the result is null.
        assertNull(CameraUtils.choosePreviewSize(parms, 1280, 720));
        parms.set("preferred-preview-size-for-video", "320x240");
        assertArrayEquals(new int[]{320, 240}, CameraUtils.choosePreviewSize(parms, 1280, 720));
        assertArrayEquals(new int[]{240, 320}, CameraUtils.mappingPreviewSize(parms, 1280, 720));

        // There is no fixed (30000,30000) range, so the fallback answers 15. Asking for 15000
        // matches the fixed range, which is then set.
        assertEquals(15, CameraUtils.chooseFixedPreviewFps(parms, 30000));
        assertEquals(15000, CameraUtils.chooseFixedPreviewFps(parms, 15000));
        int[] range = new int[2];
        parms.getPreviewFpsRange(range);
        assertArrayEquals(new int[]{15000, 15000}, range);
        // Once the fixed range is set, the same 30000 request returns 15000.
        assertEquals(15000, CameraUtils.chooseFixedPreviewFps(parms, 30000));
    }
}
