package com.android.project.http.manager.common;

/**
 * Result of a request, for successes and errors alike. state is the HTTP code when a response
 * arrived, else a NetStatusCode; statusCode is the HTTP code (0 without a response); extra is the
 * body text (a download's file path on success, the exception text on a transport failure); the
 * flag is the request's flag.
 */
public class BaseNetResponse extends AbsNetResponse<Integer, BaseNetResponse> {
    private int state;
    private int statusCode;
    private String extra;

    public int getState() {
        return state;
    }

    BaseNetResponse setState(int state) {
        this.state = state;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    BaseNetResponse setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    BaseNetResponse setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * The message: the HTTP reason phrase, or a NetWorkMsg text on a transport failure.
     */
    public String getMsg() {
        return getMessage();
    }
}
