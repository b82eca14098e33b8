/*
 * Checks the file helpers on the host file system. Cache text is written, overwritten, read back
 * and cleaned; temp files are removed in the background; subtitle bitmaps get a sized canvas that
 * survives a PNG round trip. A raw audio track is wrapped into ADTS frames and then muxed with a
 * video track. Media input comes from Robolectric's extractor and metadata shadows, which serve
 * the tracks registered here.
 */
package com.android.project.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.android.project.TestHost;
import com.android.project.constant.CONSTANT;
import com.android.project.util.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {

    @Test
    public void cacheTextRoundTripAndCleanUp() throws Exception {
        String folder = CONSTANT.cacheExpression;
        // A shorter text is written over a longer one, so any tail bytes left over from the first
        // write would break the equality below.
        FileUtil.saveCacheText(folder, "an older and longer reply", "expression.json");
        FileUtil.saveCacheText(folder, "{\"名\":1}", "expression.json");
        assertEquals("{\"名\":1}", FileUtil.readText(folder + "/expression.json"));
        assertTrue(new File(FileUtil.getCacheRecordPath(), "skeleton.anim").createNewFile());
        CleanUtil.cleanTempSynchronization(FileUtil.getFile(folder));
        // An empty array rather than null means the folder itself stays while its files are
        // removed.
        assertArrayEquals(new String[0], new File(folder).list());
        assertNull(FileUtil.readText(folder + "/expression.json"));

        File temp = new File(FileUtil.getCacheTempPath(), "old.wav");
        assertTrue(temp.createNewFile());
        CleanUtil.cleanTemp(FileUtil.getCacheTempPath());
        // cleanTemp returns before the file is gone, so the test polls for up to 5 seconds.
        assertTrue(TestHost.waitFor(() -> !temp.exists(), 5000));
    }

    /** TestMain2Activity and the edit screen hand the engine 512 x (64 px a line, up to a power of two). */
    @Test
    public void subtitleBitmapSize() {
        Bitmap two = BitmapUtil.getSubtitleBitMap("我是一条字幕\n我也是一条字幕");
        assertEquals(512, two.getWidth());
        // Each line takes 64 px, rounded up to a power of two. Two lines give 128; one line gives
        // 64; three lines give 192, which rounds up to 256.
        assertEquals(128, two.getHeight());
        assertEquals(64, BitmapUtil.getSubtitleBitMap("hi").getHeight());
        assertEquals(256, BitmapUtil.getSubtitleBitMap("a\nb\nc").getHeight());
        // A value of 0 is fully transparent, so the canvas has no background fill.
        assertEquals(0, two.getPixel(511, 127));
        String png = FileUtil.saveBitmap(two, FileUtil.getCacheTempPath() + "/subtitle.png");
        assertEquals(128, BitmapFactory.decodeFile(png).getHeight());
    }

    /** Host setup: extractor tracks and metadata; the codecs are Robolectric's copy-through default. */
    @Test
    public void saveStepsAacAndMux() throws Exception {
        String dir = FileUtil.getCacheTempPath().getPath();
        String wav = dir + "/a.wav", aac = dir + "/a.aac", mp4 = dir + "/v.mp4", out = dir + "/out.mp4";
        byte[] pcm = new byte[700];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        // The WAV path is registered as one raw mono 44100 Hz track holding the 700 bytes built
        // above.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 1), pcm);
        ShadowMediaMetadataRetriever.addMetadata(wav, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        assertEquals(3000, VideoUtil.getVideoDuration(wav));
        // A path with no registered metadata yields a duration of 0 instead of an error.
        assertEquals(0, VideoUtil.getVideoDuration(dir + "/none.wav"));

        AudioUtil.audioToAAC(wav, aac);
        byte[] adts = Files.readAllBytes(new File(aac).toPath());
        // 512-byte codec buffers: frames of 512 and 188 bytes, each behind a 7-byte header.
        assertEquals(714, adts.length);
        // These are the ADTS header fields. 0xFFF1 is the sync word with MPEG-4 and no CRC. Sample
        // rate index 4 stands for 44100 Hz, and channel configuration 1 means mono. The 13-bit
        // frame length is 519, which is 512 payload bytes plus the 7-byte header.
        assertEquals(0xFFF1, ((adts[0] & 0xFF) << 8) | (adts[1] & 0xFF));
        assertEquals(4, (adts[2] >> 2) & 0xF);
        assertEquals(1, ((adts[2] & 1) << 2) | ((adts[3] & 0xFF) >> 6));
        assertEquals(519, ((adts[3] & 3) << 11) | ((adts[4] & 0xFF) << 3) | ((adts[5] & 0xFF) >> 5));
        // Byte 7 starts the first payload and byte 526 (519 + 7) starts the second, so the PCM
        // passes through the codec unchanged.
        assertEquals(pcm[0], adts[7]);
        assertEquals(pcm[512], adts[526]);

        byte[] video = {1, 2, 3};
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp4),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64), video);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(aac),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[]{9, 8});
        AudioUtil.muxAacMp4(aac, mp4, out);
        // The output holds the video samples followed by the audio samples.
        assertArrayEquals(new byte[]{1, 2, 3, 9, 8}, Files.readAllBytes(new File(out).toPath()));
    }
}
