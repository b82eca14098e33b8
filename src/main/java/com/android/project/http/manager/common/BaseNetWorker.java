package com.android.project.http.manager.common;

/**<p/>网络解析</p>
 */
public abstract class BaseNetWorker extends AbsNetWorker<Integer, NetResponseListener, NetLoadingListener> {

}
