package com.android.project.http.manager.common;

import okhttp3.Call;

/**
 * A started request: tag (NetCache groups requests by it), listener L, and the OkHttp call.
 * Once cancelled, the call is stopped and the listener hears nothing more; once finished, its
 * result has been delivered.
 */
public abstract class BaseRequest<L, N extends BaseRequest> extends AbsRequest<Integer, N> {
    private Object mTag;
    private L mListener;
    private Call mCall;
    private volatile boolean mCanceled;
    private volatile boolean mFinished;

    public Object getTag() {
        return mTag;
    }

    public N setTag(Object tag) {
        this.mTag = tag;
        return (N) this;
    }

    L getListener() {
        return mListener;
    }

    N setListener(L listener) {
        this.mListener = listener;
        return (N) this;
    }

    void setCall(Call call) {
        this.mCall = call;
    }

    void setFinished() {
        this.mFinished = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void cancel() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
