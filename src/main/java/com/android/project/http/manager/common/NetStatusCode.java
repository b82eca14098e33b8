package com.android.project.http.manager.common;

public interface NetStatusCode {
    /**
     * All codes are negative, -1 to -4; each must stay distinct.
     */
    int UNKNOWN_ERROR = -1;

    int SERVER_UNKNOW_ERROR_STATUS = -2;

    int ANALYTIC_DATSA_ERROR = -3;

    int SERVER_MESSAGE_EMPTY = -4;
}
