package com.android.project.http.manager.common;

public interface NetMethod {
    /**
     * Codes run 0 to 5; any other int matches no method.
     */
    int GET = 0x00;
    int POST = 0x01;
    int PUT = 0x02;
    int DELETE = 0x03;
    int HEAD = 0x04;
    int OPTIONS = 0x05;
}
