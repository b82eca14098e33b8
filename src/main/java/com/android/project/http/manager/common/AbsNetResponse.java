/*
 * Base class for response objects that carry a flag of type F, an optional exception and a
 * message. The flag and exception setters return the subclass type N, so calls can be chained.
 */
package com.android.project.http.manager.common;

@SuppressWarnings("raw")
public abstract class AbsNetResponse<F, N extends AbsNetResponse> {

    private String mMessage;
    private F mFlag;
    private Exception mException;

    public F getFlag() {
        return mFlag;
    }

    public N setFlag(F flag) {
        this.mFlag = flag;
        // Unchecked cast, which holds only when N is the concrete subclass itself.
        return (N) this;
    }

    public Exception getException() {
        return mException;
    }

    public N setException(Exception mException) {
        this.mException = mException;
        return (N) this;
    }

    /**
     * Unlike the other setters this returns nothing, so it ends a call chain.
     */
    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getMessage() {
        return mMessage;
    }
}
