/*
 * Base class for requests that hold a flag of type F and a method code, with chainable setters
 * that return the subclass type N.
 */
package com.android.project.http.manager.common;

public abstract class AbsRequest<F, N extends AbsRequest> {

    private F mFlag;

    private int mMethod;

    public F getFlag() {
        return mFlag;
    }

    public N setFlag(F flag) {
        this.mFlag = flag;
        return (N) this;
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * Expects one of the NetMethod codes; the value is not checked here.
     */
    public N setMethod(int mMethod) {
        this.mMethod = mMethod;
        return (N) this;
    }
}
