package com.android.project.http.manager.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.project.http.NetWorkMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on OkHttp and reports to the listeners on the main thread.
 * An HTTP 2xx goes to onNetResponse with the body in getExtra(); any other HTTP status goes to
 * onNetError with that code as getState(); a transport failure goes to onNetError with
 * NetStatusCode.SERVER_UNKNOW_ERROR_STATUS. Loading listeners hear onBefore first and onAfter last.
 * A cancelled request reports nothing. Call it and cancel on the main thread (NetCache is
 * unsynchronized).
 */
public class NetExecutor extends BaseNetWorker {
    /** Least time between two progress reports of a download. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static NetExecutor mInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NetCache mNetCache = new NetCache();

    public static NetExecutor getInstance() {
        if (mInstance == null)
            synchronized (NetExecutor.class) {
                if (mInstance == null)
                    mInstance = new NetExecutor();
            }
        return mInstance;
    }

    @Override
    public void formRequest(int method, String url, Map<String, String> params, Integer flag, Object tag,
                            Map<String, String> headers, NetResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        if (method == NetMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            builder.url(withQuery(url, params));
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        DataRequest request = new DataRequest().setFlag(flag).setMethod(method).setTag(tag).setListener(listener);
        start(request, builder.build(), textCallback(request));
    }

    @Override
    public void uploadFile(String url, Map<String, File> files, Map<String, String> params, Integer flag, Object tag,
                           final NetLoadingListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request okRequest = new Request.Builder().url(url).post(body.build()).build();
        DataRequest request = new DataRequest().setFlag(flag).setMethod(NetMethod.POST).setTag(tag).setListener(listener);
        before(request, listener);
        start(request, okRequest, textCallback(request));
    }

    /**
     * Writes the body straight to folder/name (the folder is created); on a failure part way the
     * file is deleted, and on an HTTP error status it is not created.
     */
    @Override
    public void downloadFile(String url, Map<String, String> params, Integer flag, Object tag,
                             final NetLoadingListener listener, final String folder, final String name) {
        Request okRequest = new Request.Builder().url(withQuery(url, params)).build();
        final DataRequest request = new DataRequest().setFlag(flag).setMethod(NetMethod.GET).setTag(tag).setListener(listener);
        before(request, listener);
        start(request, okRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, failure(request, e), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    onTextResponse(request, response);
                    return;
                }
                File file = new File(folder, name);
                try {
                    save(request, listener, response.body(), file);
                } catch (IOException e) {
                    file.delete();
                    deliver(request, failure(request, e), false);
                    return;
                }
                deliver(request, result(request, response, file.getPath()), true);
            }
        });
    }

    private void start(DataRequest request, Request okRequest, Callback callback) {
        mNetCache.addRequest(request);
        Call call = mClient.newCall(okRequest);
        request.setCall(call);
        call.enqueue(callback);
    }

    /**
     * Reads the body as text: 2xx is a success, any other status an error with that code.
     */
    private Callback textCallback(final DataRequest request) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, failure(request, e), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                onTextResponse(request, response);
            }
        };
    }

    private void onTextResponse(DataRequest request, Response response) {
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            deliver(request, failure(request, e), false);
            return;
        }
        deliver(request, result(request, response, body), response.isSuccessful());
    }

    private BaseNetResponse result(DataRequest request, Response response, String extra) {
        BaseNetResponse result = new BaseNetResponse().setFlag(request.getFlag())
                .setState(response.code()).setStatusCode(response.code()).setExtra(extra);
        result.setMessage(response.message());
        return result;
    }

    private BaseNetResponse failure(DataRequest request, IOException e) {
        BaseNetResponse result = new BaseNetResponse().setFlag(request.getFlag())
                .setState(NetStatusCode.SERVER_UNKNOW_ERROR_STATUS).setExtra(e.toString()).setException(e);
        result.setMessage(NetWorkMsg.NetWorks_request_too_many);
        return result;
    }

    private void save(final DataRequest request, final NetLoadingListener listener, ResponseBody body, File file)
            throws IOException {
        long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = start;
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    progress(request, listener, current, total, start);
                }
            }
        }
        // The last report is always sent, with the total now known.
        progress(request, listener, current, current, start);
    }

    private void progress(final DataRequest request, final NetLoadingListener listener, long current, long total,
                          long start) {
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        float fraction = total > 0 ? (float) current / total : 0;
        final BaseNetLoading loading = new BaseNetLoading(current, total, fraction, current * 1000 / elapsed);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onProgress(loading);
                }
            }
        });
    }

    private void before(final DataRequest request, final NetLoadingListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onBefore();
                }
            }
        });
    }

    /**
     * On the main thread: marks the request finished, drops it from NetCache and, unless it was
     * cancelled, reports the result (then onAfter for a loading listener).
     */
    private void deliver(final DataRequest request, final BaseNetResponse response, final boolean success) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.setFinished();
                mNetCache.removeRequest(request);
                if (request.isCanceled()) {
                    return;
                }
                NetResponseListener listener = request.getListener();
                if (success) {
                    listener.onNetResponse(response);
                } else {
                    listener.onNetError(response);
                }
                if (listener instanceof NetLoadingListener) {
                    ((NetLoadingListener) listener).onAfter(response);
                }
            }
        });
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
