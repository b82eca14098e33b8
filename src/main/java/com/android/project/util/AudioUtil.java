/*
 * Turns an audio file into a raw AAC stream and combines an AAC track with a video track into a
 * new mp4, using the platform's MediaExtractor, MediaCodec and MediaMuxer. audioToAAC runs the
 * extractor, decoder and encoder in one polling loop with a local buffer between decoder and
 * encoder, and it writes each encoded frame behind a header from adtsHeader. muxAacMp4 picks one
 * video track and one audio track with selectTrack, then copies their samples unchanged through
 * copySamples, video first and audio second.
 */
package com.android.project.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Audio steps of saving a video: any audio file to an ADTS AAC file, and an AAC file plus a
 * silent mp4 into one mp4. Both run on the caller's thread and log failures without throwing.
 */
public class AudioUtil {

    /**
     * Each dequeue call waits at most 10 ms, so one pass of the loop can block for up to 40 ms.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * The position in this array is the ADTS sampling-frequency index; for example, 44100 Hz sits
     * at index 4.
     */
    private static final int[] ADTS_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000,
            24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Decodes the first audio track of inPath to 16-bit PCM and encodes it as AAC-LC (same sample
     * rate and channel count, 128 kbit/s) into outAac, each frame behind an ADTS header.
     */
    public static void audioToAAC(String inPath, String outAac) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        // The output file is created before the input is checked, so a failure leaves an empty or
        // partial outAac. Try-with-resources closes the stream before the finally block releases
        // the codecs.
        try (FileOutputStream out = new FileOutputStream(outAac)) {
            extractor.setDataSource(inPath);
            // Without an audio track this throws IllegalArgumentException, and the catch below
            // only logs it.
            int track = selectTrack(extractor, "audio/");
            extractor.selectTrack(track);
            MediaFormat inFormat = extractor.getTrackFormat(track);
            int sampleRate = inFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = inFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // The PCM is counted as 16-bit, so 2 bytes per sample per channel: 44100 Hz stereo
            // gives 176400 bytes per second.
            long bytesPerSecond = sampleRate * channels * 2L;

            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inFormat, null, null, 0);
            decoder.start();

            MediaFormat aacFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            aacFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(aacFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // These flags record end-of-stream at each stage, and the loop ends only when the
            // encoder emits its own end-of-stream buffer.
            boolean extractorDone = false;
            boolean decoderDone = false;
            boolean encoderInputDone = false;
            boolean encoderDone = false;
            // Decoded PCM not yet handed to the encoder; the encoder's input buffers may be
            // smaller than the decoder's output.
            byte[] pcm = null;
            int pcmOffset = 0;
            long pcmBytes = 0;
            while (!encoderDone) {
                if (!extractorDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // readSampleData returns a negative size after the last sample, and the
                        // decoder is then told so with an empty end-of-stream buffer.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            extractorDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // A new decoder output is taken only after the previous chunk has been fully
                // passed on, so pcm is never overwritten.
                if (pcm == null && !decoderDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        // An empty buffer, such as one that carries only the end-of-stream flag,
                        // is released without creating a pcm chunk.
                        if (info.size > 0) {
                            ByteBuffer buffer = decoder.getOutputBuffer(index);
                            buffer.position(info.offset);
                            pcm = new byte[info.size];
                            buffer.get(pcm);
                            pcmOffset = 0;
                        }
                        decoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        decoder.releaseOutputBuffer(index, false);
                    }
                }
                // The encoder gets input either to take leftover PCM or, once the decoder has
                // finished and pcm is drained, to receive end-of-stream exactly once.
                if (pcm != null || (decoderDone && !encoderInputDone)) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        // Timestamps follow the amount of PCM fed so far.
                        long ptsUs = pcmBytes * 1000000L / bytesPerSecond;
                        if (pcm != null) {
                            ByteBuffer buffer = encoder.getInputBuffer(index);
                            buffer.clear();
                            // A chunk larger than the input buffer is split across passes; an
                            // 8192-byte chunk with a 4096-byte buffer takes two.
                            int n = Math.min(buffer.remaining(), pcm.length - pcmOffset);
                            buffer.put(pcm, pcmOffset, n);
                            pcmOffset += n;
                            pcmBytes += n;
                            if (pcmOffset == pcm.length) {
                                pcm = null;
                            }
                            encoder.queueInputBuffer(index, 0, n, ptsUs, 0);
                        } else {
                            // The end-of-stream buffer carries the time at which all the PCM ends.
                            encoder.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            encoderInputDone = true;
                        }
                    }
                }
                // Output is polled on every pass, even before any input, so the encoder's output
                // buffers keep being freed. Negative results such as try-again or format-changed
                // are ignored.
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index >= 0) {
                    // Codec-config buffers are not written, because each ADTS header already
                    // carries the profile, rate and channels.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(index);
                        buffer.position(info.offset);
                        byte[] frame = new byte[info.size];
                        buffer.get(frame);
                        // The length passed includes the 7 header bytes, because the ADTS
                        // frame-length field counts them.
                        out.write(adtsHeader(info.size + 7, sampleRate, channels));
                        out.write(frame);
                    }
                    encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    encoder.releaseOutputBuffer(index, false);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("ceshi", "audioToAAC: " + inPath, e);
        } finally {
            // The null checks cover failures that happen before a codec is created, and the codecs
            // are released on success and on failure alike.
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            extractor.release();
        }
    }

    /**
     * Writes the video track of mp4Path and the audio track of aacPath into outPath (mp4).
     */
    public static void muxAacMp4(String aacPath, String mp4Path, String outPath) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(mp4Path);
            // Only this one video track is copied; any other track in mp4Path, audio included, is
            // left out.
            int videoTrack = selectTrack(videoExtractor, "video/");
            videoExtractor.selectTrack(videoTrack);
            audioExtractor.setDataSource(aacPath);
            int audioTrack = selectTrack(audioExtractor, "audio/");
            audioExtractor.selectTrack(audioTrack);

            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxVideoTrack = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
            // MediaMuxer accepts tracks only before start, so both tracks are added first.
            int muxAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            muxer.start();
            // One 1 MiB buffer is reused for every sample of both tracks, so each sample has to
            // fit in it.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            copySamples(videoExtractor, muxer, muxVideoTrack, buffer);
            copySamples(audioExtractor, muxer, muxAudioTrack, buffer);
            // stop is reached only when no exception occurred; after a failure only release runs.
            muxer.stop();
        } catch (IOException | RuntimeException e) {
            Log.e("ceshi", "muxAacMp4: " + outPath, e);
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            videoExtractor.release();
            audioExtractor.release();
        }
    }

    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int muxTrack, ByteBuffer buffer) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // clear resets the position so that the sample lands at offset 0, which matches the
            // offset given to info.set.
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            // MediaExtractor.SAMPLE_FLAG_SYNC has the same value as BUFFER_FLAG_KEY_FRAME.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(muxTrack, buffer, info);
            extractor.advance();
        }
    }

    /**
     * Index of the first track whose mime type starts with mimePrefix; throws when there is none.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        // Only the first match is returned, so a file with two audio tracks yields the first one.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no " + mimePrefix + " track");
    }

    /**
     * 7-byte ADTS header (MPEG-4, AAC-LC, no CRC) for a frame of packetLength bytes, header
     * included.
     */
    private static byte[] adtsHeader(int packetLength, int sampleRate, int channels) {
        // If the rate is not in the table, index 4 is kept and the header then states 44100 Hz.
        int freqIndex = 4;
        for (int i = 0; i < ADTS_SAMPLE_RATES.length; i++) {
            if (ADTS_SAMPLE_RATES[i] == sampleRate) {
                freqIndex = i;
            }
        }
        // AACObjectLC is 2, and ADTS stores the profile minus one, which puts 1 in the top two
        // bits.
        int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        byte[] header = new byte[7];
        // These two bytes hold the 12-bit sync word of all ones, then MPEG-4, layer 0 and
        // protection-absent set to 1, which gives 0xF1.
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        // The 3-bit channel configuration is split across two bytes. For stereo (2), 2 >> 2 puts 0
        // here, and (2 & 3) << 6 puts 0x80 in the next byte.
        header[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        // The 13-bit frame length spans bytes 3 to 5, and its top 2 bits go here.
        header[3] = (byte) (((channels & 3) << 6) + (packetLength >> 11));
        // For packetLength 371: 371 >> 11 is 0 in byte 3, (371 & 0x7FF) >> 3 is 46 here, and (371
        // & 7) << 5 + 0x1F is 127 in byte 5.
        header[4] = (byte) ((packetLength & 0x7FF) >> 3);
        // The trailing 0x1F and 0xFC set the 11-bit buffer fullness to all ones, meaning variable
        // bitrate, and mark a single raw data block.
        header[5] = (byte) (((packetLength & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
        return header;
    }
}
