package com.android.project.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.project.TestHost;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.DownloadPregressListener;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.manager.common.DataRequest;
import com.android.project.http.manager.common.NetCache;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.FaceReconBean;
import com.android.project.pro.bean.VersionBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    private StandInServer server;
    private final String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/net";

    /** The one answer a listener gets: value and HTTP code, or the error code. */
    private static class Answer implements OnResponseListener {
        /**
         * Both fields are volatile so writes from whichever thread runs the callback are seen by
         * the polling loop.
         */
        volatile Object value;
        volatile int code;

        public void onComplete(Object result, int code, String text) {
            // code is written before value, so once the waiter sees a non-null value it also sees
            // the matching code.
            this.code = code;
            value = result;
        }

        public void onInternError(int code, String text) {
            this.code = code;
            // The message text is stored as the value, so the non-null check also ends the wait on
            // errors.
            value = text;
        }
    }

    private static Answer call(Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        // A non-null value is the only completion signal; the check gives up after 5000 ms of real
        // time.
        assertTrue(TestHost.waitFor(() -> answer.value != null, 5000));
        return answer;
    }

    /** Downloads with a result listener; returns the code (0 = success). */
    private static int download(String url, String folder, String name) {
        // Starts at 1, which no callback writes in the cases below: success writes 0 and the
        // failures seen here are negative, so the wait ends on the first answer.
        int[] code = {1};
        NetRequest.downloadFile(url, folder, name, new DownloadResultListener() {
            public void downloadSuccess() {
                code[0] = 0;
            }

            public void downFailed(int failure, String text) {
                code[0] = failure;
            }
        });
        assertTrue(TestHost.waitFor(() -> code[0] != 1, 5000));
        return code[0];
    }

    @Before
    public void setUp() {
        server = TestHost.setUp();
    }

    /** J15: the uploads, the crop screen's signed one with the model download; a wrong secret is refused. */
    @Test
    public void uploadsAndModelDownload() {
        // Downloads a resource first so there is a local picture to upload.
        assertEquals(0, download(BaseAPI.getResUrl("column_1.png"), dir, "photo.png"));
        NetRequest.uploadPicture(dir + "/photo.png", "/service/v1/talkingphoto/recon");
        // uploadPicture takes no listener, so it is observed only through the server's last
        // request path.
        assertTrue(TestHost.waitFor(() -> server.lastRequestPath().endsWith("/recon"), 5000));
        NetRequest.uploadFile("/share/touch_feedback", Collections.singletonMap("msg", "hi"), null, null);
        assertTrue(TestHost.waitFor(() -> server.lastRequestPath().equals("/share/touch_feedback"), 5000));
        Answer up = call(a -> NetRequest.uploadFile(dir + "/photo.png", "/service/v1/talkingphoto/recon", "", "",
                FaceReconBean.class, a));
        assertEquals(200, up.code);
        // The reconstruction result holds a URL for the face model, which must download to a
        // non-empty file.
        FaceReconBean.FaceReconItem face = ((FaceReconBean) up.value).ret;
        assertEquals(0, download(face.obj, dir, "face.obj"));
        assertTrue(new File(dir, "face.obj").length() > 0);

        // A second server with a different secret; pointing BaseAPI.ip_address at it makes the
        // signed upload go there and be refused with 401. The next setUp restores the addresses.
        StandInServer other = StandInServer.start("YOUR_ACCESS_KEY", "ANOTHER_SECRET");
        BaseAPI.ip_address = other.url();
        assertEquals(401, call(a -> NetRequest.uploadFile(dir + "/photo.png", "/service/v1/talkingphoto/recon",
                "", "", FaceReconBean.class, a)).code);
        other.stop();
    }

    @Test
    public void relativePathGetsBaseUrlFullUrlIsSentAsIs() {
        // A relative path is prefixed with the base URL, and a full URL is sent unchanged; both
        // reach the same endpoint.
        Answer relative = call(a -> NetRequest.getFormRequest("/talkingphoto/last_version", null, VersionBean.class, a));
        assertEquals("1.0", ((VersionBean) relative.value).ret.versionName);
        Answer full = call(a -> NetRequest.getFormRequest(server.url() + "/talkingphoto/last_version", VersionBean.class, a));
        assertEquals(200, full.code);
        assertTrue(full.value instanceof VersionBean);
    }

    @Test
    public void cataloguePathsGetTheRawString() {
        // These catalogue paths return the raw response string instead of the requested bean; the
        // length check only confirms that the whole body arrived.
        for (String path : new String[]{"/talkingphoto/dubbing", "/talkingphoto/expressions"}) {
            Object raw = call(a -> NetRequest.getFormRequest(path, Collections.singletonMap("last_modify", "0"),
                    VersionBean.class, a)).value;
            assertTrue(((String) raw).length() > 1000);
        }
    }

    @Test
    public void errorCodes() throws Exception {
        // Port 0 picks a free port. The handler answers 200 with no body, because a length of -1
        // means no body for HttpServer, which gives -4.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        String url = "http://localhost:" + empty.getAddress().getPort() + "/";
        assertEquals(-4, call(a -> NetRequest.getFormRequest(url, VersionBean.class, a)).code);
        empty.stop(0);
        // With the server stopped the connection fails (-2). A body that cannot be parsed into
        // String[] gives -3.
        assertEquals(-2, call(a -> NetRequest.getFormRequest(url, VersionBean.class, a)).code);
        assertEquals(-3, call(a -> NetRequest.getFormRequest("/talkingphoto/last_version", null, String[].class, a)).code);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network shown as disconnected, both a form request and a download report
        // -1.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(-1, call(a -> NetRequest.getFormRequest("/talkingphoto/last_version", null, VersionBean.class, a)).code);
        assertEquals(-1, download(BaseAPI.getResUrl("clip_201.wav"), dir, "clip.wav"));
    }

    @Test
    public void downloadReportsProgressOrFailure() {
        // Filled by the listener's callbacks and read only after waitFor sees "after".
        List<String> heard = new ArrayList<>();
        NetRequest.downloadFile(BaseAPI.getResUrl("clip_201.wav"), dir, "clip.wav", new DownloadPregressListener() {
            public void onBefore() {
                heard.add("before");
            }

            public void onProgress(long finished, long total, float progress, long speed) {
                heard.add(finished + "/" + total + " " + progress);
            }

            public void onAfter() {
                heard.add("after");
            }
        });
        assertTrue(TestHost.waitFor(() -> heard.contains("after"), 5000));
        long size = new File(dir, "clip.wav").length();
        assertEquals("after", heard.get(heard.size() - 1));
        // The last progress report before "after" shows the full file size on disk as both
        // finished and total, with progress 1.0.
        assertEquals(size + "/" + size + " 1.0", heard.get(heard.size() - 2));
        assertEquals("before", heard.get(0));

        // A missing resource reports -2 and leaves no partial file behind.
        assertEquals(-2, download(BaseAPI.getResUrl("missing.wav"), dir, "missing.wav"));
        assertFalse(new File(dir, "missing.wav").exists());
    }

    @Test
    public void netCacheCancelsTheTagsUnfinishedRequests() {
        NetCache cache = new NetCache();
        DataRequest first = new DataRequest().setTag("screen");
        DataRequest done = new DataRequest().setTag("screen");
        DataRequest other = new DataRequest().setTag("other");
        cache.addRequest(first);
        cache.addRequest(done);
        cache.addRequest(other);
        // A request removed from the cache is out of reach of cancelRequests, and requests under
        // another tag are untouched, so only first ends up cancelled.
        cache.removeRequest(done);
        cache.cancelRequests("screen");
        assertTrue(first.isCanceled());
        assertFalse(done.isCanceled());
        assertFalse(other.isCanceled());
    }
}
