package com.jalvirel.sdk.record.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 ("video/avc") encoding from an input Surface into an mp4 file through MediaMuxer. The
 * muxer starts when the encoder reports its output format, i.e. once the first frame is encoded.
 */
public class VideoEncoderCore implements VideoEncoderCoreInterface {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    /** Seconds between key frames. */
    private static final int IFRAME_INTERVAL = 5;
    /** How long one dequeueOutputBuffer waits, in microseconds. */
    private static final int TIMEOUT_USEC = 10000;
    /** Empty waits (of TIMEOUT_USEC) allowed for the end of stream, about one second. */
    private static final int MAX_EOS_WAITS = 100;

    private final Surface mInputSurface;
    private final MediaMuxer mMuxer;
    private final MediaCodec mEncoder;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private int mTrackIndex = -1;

    /** Starts the encoder; outputFile is created (or truncated) at once. */
    public VideoEncoderCore(int width, int height, int bitRate, File outputFile)
        throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();

        mMuxer = new MediaMuxer(outputFile.toString(),
            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Without endOfStream, returns as soon as no output is ready. With it, waits for the end of
     * the stream, giving up after about a second without any output.
     */
    @Override
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            mEncoder.signalEndOfInputStream();
        }
        int eosWaits = 0;
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
                if (++eosWaits > MAX_EOS_WAITS) {
                    Log.e("ceshi", "drainEncoder: no end of stream from the encoder");
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Comes once, before the first frame; the format carries the codec config data.
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                mMuxer.start();
            } else if (encoderStatus >= 0) {
                ByteBuffer encodedData = mEncoder.getOutputBuffer(encoderStatus);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Already in the track's format.
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0) {
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                }
                mEncoder.releaseOutputBuffer(encoderStatus, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /** MediaMuxer.release stops the muxer first when it was started, finishing the file. */
    @Override
    public void release() {
        mEncoder.stop();
        mEncoder.release();
        mMuxer.release();
    }
}
