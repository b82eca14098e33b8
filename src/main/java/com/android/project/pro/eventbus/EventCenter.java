package com.android.project.pro.eventbus;

/**
 * Event posted through EventBus to the screens: a code saying what happened and optional data.
 */
public class EventCenter<T> {

    private int eventCode;
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
