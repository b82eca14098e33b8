package com.android.project.http.manager.common;

/**
 * One progress report of a download: bytes so far, total bytes (-1 while unknown), progress as a
 * fraction 0..1 (0 while the total is unknown) and the average speed in bytes per second.
 */
public class BaseNetLoading {
    private final long currentSize;
    private final long totalSize;
    private final float progress;
    private final long networkSpeed;

    BaseNetLoading(long currentSize, long totalSize, float progress, long networkSpeed) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.progress = progress;
        this.networkSpeed = networkSpeed;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public float getProgress() {
        return progress;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }
}
