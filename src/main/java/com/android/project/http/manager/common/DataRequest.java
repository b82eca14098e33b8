package com.android.project.http.manager.common;

/**
 * data
 */
public class DataRequest extends BaseRequest<NetResponseListener, DataRequest> {

}
