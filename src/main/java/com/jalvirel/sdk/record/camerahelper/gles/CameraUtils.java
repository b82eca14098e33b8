package com.jalvirel.sdk.record.camerahelper.gles;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraUtils {
  /*
   * This provides utility methods for the Camera API.
   */

  private static final String TAG = "CameraUtils";

  /*
   * Attempts to find a preview size that matches the provided width and height (which
   * specify the dimensions of the encoded video). If it fails to find a match it just
   * uses the preferred preview size for video, or returns null if there is none.
   */
  public static int[] choosePreviewSize(Camera.Parameters parms, int width, int height) {
    // Only logged here; it is used below when no exact size matches.
    Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
    if (ppsfv != null) {
      Log.d(TAG, "Camera preferred preview size for video is "
          + ppsfv.width + "x" + ppsfv.height);
    }

    // Only an exact width and height match is taken. The parameters are changed in place and take
    // effect only once applied to the camera.
    for (Camera.Size size : parms.getSupportedPreviewSizes()) {
      if (size.width == width && size.height == height) {
        parms.setPreviewSize(width, height);
        return new int[] { width, height };
      }
    }

    Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
    if (ppsfv != null) {
      parms.setPreviewSize(ppsfv.width, ppsfv.height);
      return new int[] { ppsfv.width, ppsfv.height };
    }
    return null;
  }

  /*
   * Like choosePreviewSize, but matches the camera size with width and height swapped.
   */
  public static int[] mappingPreviewSize(Camera.Parameters parms, int width, int height) {
    Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
    if (ppsfv != null) {
      Log.d(TAG, "Camera preferred preview size for video is "
          + ppsfv.width + "x" + ppsfv.height);
    }

    for (Camera.Size size : parms.getSupportedPreviewSizes()) {
      if (size.width == height && size.height == width) {
        parms.setPreviewSize(height, width);
        return new int[] { width, height };
      }
    }

    Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
    if (ppsfv != null) {
      parms.setPreviewSize(ppsfv.width, ppsfv.height);
      return new int[] { ppsfv.height, ppsfv.width };
    }
    return null;
  }

  /*
   * Attempts to find a fixed preview frame rate that matches the desired frame rate.
   *
   * @return The expected frame rate, in thousands of frames per second.
   */
  public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
    List<int[]> supported = parms.getSupportedPreviewFpsRange();
    for (int[] entry : supported) {
      // Only fixed ranges, where min equals max, count; 30000 means 30 fps.
      if ((entry[0] == entry[1]) && (entry[0] == desiredThousandFps)) {
        parms.setPreviewFpsRange(entry[0], entry[1]);
        return entry[0];
      }
    }

    // With no match no range is set; the guess is the current fixed rate, or half the maximum,
    // e.g. 15000 for 15000 to 30000.
    int[] tmp = new int[2];
    parms.getPreviewFpsRange(tmp);
    int guess;
    if (tmp[0] == tmp[1]) {
      guess = tmp[0];
    } else {
      guess = tmp[1] / 2;
    }

    Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
    return guess;
  }

}
