package com.android.project.http.manager.common;

import java.io.File;
import java.util.Map;

/**
 * The requests a network worker runs. F is the flag carried by requests and responses, R the
 * listener of plain requests, L the listener of uploads and downloads. A non-null tag registers
 * the request for cancelling by tag. Maps may be null.
 */
public abstract class AbsNetWorker<F, R, L> {

    /**
     * method is a NetMethod: POST sends params as a form body, anything else is a GET with params
     * in the query.
     */
    public abstract void formRequest(int method, String url, Map<String, String> params, F flag, Object tag,
                                     Map<String, String> headers, R listener);

    /**
     * Multipart POST of params (text parts) and files (file parts named by their map key).
     */
    public abstract void uploadFile(String url, Map<String, File> files, Map<String, String> params, F flag,
                                    Object tag, L listener);

    /**
     * GET url (params in the query) into folder/name.
     */
    public abstract void downloadFile(String url, Map<String, String> params, F flag, Object tag, L listener,
                                      String folder, String name);
}
