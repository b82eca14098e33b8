/*
 * Static helpers that send form, upload and download requests and pass the results to the app's
 * listener types. Form requests go through formRequest, which checks connectivity, builds the
 * final URL and delegates to NetExecutor. Success then goes through handleCommonResponse and
 * parseData, where JSON becomes an instance of the given class via Gson, or is passed on as a raw
 * string when no class is given. Uploads build OkHttp multipart bodies directly, one of them with
 * an Authorization header signed by SignUtil. Downloads wrap NetExecutor's loading callbacks in
 * the simpler result or progress listeners.
 */
package com.android.project.http.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.project.api.BaseAPI;
import com.android.project.http.NetworkUtils;
import com.android.project.http.lsn.DownloadPregressListener;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.manager.common.BaseNetLoading;
import com.android.project.http.manager.common.BaseNetResponse;
import com.android.project.http.manager.common.NetExecutor;
import com.android.project.http.manager.common.NetLoadingListener;
import com.android.project.http.manager.common.NetMethod;
import com.android.project.http.manager.common.NetResponseListener;
import com.android.project.http.manager.common.NetStatusCode;
import com.android.project.http.okhttputils.OkHttpUtils;
import com.android.project.logger.Logger;
import com.android.project.util.SignUtil;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**封装okhttp网络处理类
 */

public class NetRequest {

    /**
     * Log tag for form request URLs, parameters, responses and errors.
     */
    private static final String REQUESTTAG = "TamarauApi";
    /**
     * ACCESS_KEY appears both in the text handed to SignUtil and in the Authorization header;
     * SECRET_KEY is only handed to SignUtil.
     */
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Not assigned anywhere in this class, so it keeps Java's default of 0 wherever it is
     * forwarded.
     */
    private static int flag;
    private static NetRequest mInstance;
    /**
     * Forwarded as the request tag for form requests and the NetExecutor upload; downloads pass
     * null in that position instead.
     */
    private static Object tag = "Request";

    /**
     * Lazy, double-checked creation. The request methods are all static and never touch this
     * instance.
     */
    public static NetRequest getInstance() {
        if (mInstance == null)
            synchronized (NetRequest.class) {
                if (mInstance == null)
                    mInstance = new NetRequest();
            }
        return mInstance;
    }


    /** post请求
     * @param entityClazz  类class
     * @param reqURL       请求url
     * @param mParams      请求参数
     * @param mListener    请求回调*/
    public static void postFormRequest(String reqURL, Map<String, String> mParams,Class entityClazz,OnResponseListener mListener) {
        // method 1 is the POST path. flag is passed as requestTypeID: only the value 1 keeps
        // reqURL as given, and any other value prefixes baseUrl.
        formRequest(NetMethod.POST, reqURL, mParams,flag,tag,entityClazz, mListener);
    }

    /** get请求
     * @param entityClazz  类class
     * @param reqURL       请求url
     * @param mParams      请求参数
     * @param mListener    请求回调*/
    public static void getFormRequest(String reqURL, Map<String, String> mParams,Class entityClazz,OnResponseListener mListener) {
        // method 0 is the GET path, with the same baseUrl rule as the POST variant.
        formRequest(NetMethod.GET, reqURL, mParams,flag,tag,entityClazz,mListener);
    }

    /** get请求，没有参数，直接使用完整url
     * @param entityClazz  类class
     * @param reqURL       请求url
     * @param mListener    请求回调*/
    public static void getFormRequest(String reqURL,Class entityClazz,OnResponseListener mListener) {
        // Passing 1 as requestTypeID makes formRequest use reqURL unchanged, and the null params
        // are logged as an empty string.
        formRequest(NetMethod.GET, reqURL, null,1,tag,entityClazz,mListener);
    }

    /**上传图片*/
    public static void uploadPicture(String filePath,String uploadUrl){
        //使用OKhttp3
        File file = new File(filePath);
        //创建OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder requestbulid = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        requestbulid.addFormDataPart("file", file.getName(), fileBody);
        //创建Request
        String urlString = BaseAPI.baseUrl + uploadUrl;
        Request request = new Request.Builder()
                .url(urlString)
                .post(requestbulid.build())
                .build();
        // newBuilder derives a client with a 5000 ms read timeout for this call only. The outcome
        // is only logged and not reported to the caller.
        mOkHttpClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("ceshi","TAG-失败："+e.toString());

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("ceshi","TAG-成功111："+response.body().string());
                    }
                });
    }

    /**带签名上传文件
     * @param filePath     本地路径
     * @param uploadUrl    上传请求路径
     * @param new_points   new_points参数
     * @param old_points   old_points参数
     * @param entityClazz  返回类class
     * @param mListener    请求回调*/
    public static void uploadFile(String filePath, String uploadUrl,String new_points,String old_points,Class entityClazz, OnResponseListener mListener){
        //创建OkHttpClient对象
        File file = new File(filePath);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody requestBody = null;
        // When new_points is non-empty, old_points is sent alongside it. Otherwise only the photo
        // part is sent.
        if(!TextUtils.isEmpty(new_points)){
            //文件参数
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("new_points",new_points)
                    .addFormDataPart("old_points",old_points)
                    .addFormDataPart("photo", file.getName(), fileBody)
                    .build();
        }else{
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("photo", file.getName(), fileBody)
                    .build();
        }

        // Seconds since the epoch. The same string begins both the text handed to SignUtil and the
        // signature bytes.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        Log.e("ceshi","uploadFile: timestamp == "+timestamp);
        // SignUtil is given "timestamp:" followed by the access key, together with the secret key.
        byte[] hmacSha256  = SignUtil.sha256_HMAC(timestamp + ":" + ACCESS_KEY, SECRET_KEY);
        // 签名内容为 "timestamp:" 加上HMAC结果，秒级时间戳加冒号共11字节
        byte[] sign = new byte[11+hmacSha256.length];
        Log.e("ceshi","uploadFile: hmacSha256 == "+hmacSha256);

        System.arraycopy((timestamp+":").getBytes(),0,sign,0,(timestamp+":").getBytes().length);
        System.arraycopy(hmacSha256,0,sign,11,hmacSha256.length);
        // Base64.DEFAULT ends its output with a line break, which trim removes before the value
        // goes into a header.
        String signature = new String(Base64.encode(sign,Base64.DEFAULT)).trim();


        // Header value has the form "AW <access key>:<signature>".
        String head = "AW " + ACCESS_KEY + ":" + signature;
        // This upload goes to ip_address, whereas uploadPicture and the NetExecutor upload prefix
        // baseUrl.
        Log.e("ceshi","uploadFile: upUrl == "+BaseAPI.ip_address+uploadUrl+", "+timestamp);
        //创建Request
        Request request = new Request.Builder()
                .header("Authorization", head)
                .url(BaseAPI.ip_address+uploadUrl)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ceshi","TAG-失败："+e.toString());
                // Transport failures are reported with SERVER_UNKNOW_ERROR_STATUS and a generic
                // busy-server message.
                if(mListener!=null){
                    mListener.onInternError(NetStatusCode.SERVER_UNKNOW_ERROR_STATUS,"访问人数过多，请稍后再试！");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches onComplete along with response.code(). Only a failure to
                // read or parse the body becomes ANALYTIC_DATSA_ERROR, and an exception thrown
                // inside onComplete is caught and reported the same way.
                try{
                    String resp = response.body().string();
                    Log.e("ceshi","TAG-成功："+resp);
                    // With a class the body is parsed by Gson; without one the raw body string is
                    // delivered.
                    if(entityClazz!=null){
                        Object entity = parseData(resp, entityClazz);
                        mListener.onComplete(entity, response.code(), response.message());
                    }else{
                        mListener.onComplete(resp, response.code(), response.message());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mListener.onInternError(NetStatusCode.ANALYTIC_DATSA_ERROR, "数据解析错误");
                }

            }
        });
    }

    /**上传文件的接口*/
    public static void uploadFile(String reqURL, Map<String, String> mParams,Class entityClazz, OnResponseListener mListener) {

        // The URL is baseUrl plus reqURL, and the listener below only logs each stage of the
        // upload.
        NetExecutor.getInstance().uploadFile(BaseAPI.baseUrl+reqURL, null, mParams, flag, tag,
                new NetLoadingListener() {
                    @Override
                    public void onNetResponse(BaseNetResponse response) {

                        Log.e("ceshi","onNetResponse: ");

                    }

                    @Override
                    public void onNetError(BaseNetResponse response) {


                        Log.e("ceshi","onNetError: ");
                    }

                    @Override
                    public void onBefore() {

                        Log.e("ceshi","onBefore: ");
                    }

                    @Override
                    public void onProgress(BaseNetLoading loader) {

                        Log.e("ceshi","onProgress: ");
                    }

                    @Override
                    public void onAfter(BaseNetResponse response) {

                        Log.e("ceshi","onAfter: ");
                    }
                });
    }

    /** 文件下载*/
    public static void downloadFile(String url,String fileFolder ,String fileName,final DownloadResultListener mListener){
        // With no network, -1 is reported at once and no download starts. Download errors are
        // reported as -2.
        if(!NetworkUtils.isNetworkConnected(OkHttpUtils.getContext())){
            mListener.downFailed(-1,"网络未连接");
            return;
        }else{
            downloadFile(url,fileFolder,fileName, new NetLoadingListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if(mListener!=null){
                        mListener.downloadSuccess();
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    if(mListener!=null){
                        mListener.downFailed(-2,"下载出错");
                    }
                }

                @Override
                public void onBefore() {

                }

                @Override
                public void onProgress(BaseNetLoading loader) {

                }

                @Override
                public void onAfter(BaseNetResponse response) {

                }
            });
        }

    }

    /** 文件下载，带进度提示*/
    public static void downloadFile(String url,String fileFolder ,String fileName,final DownloadPregressListener mListener){
        // This variant does no connectivity check and forwards only the before, progress and after
        // events; its success and error callbacks are empty.
        downloadFile(url,fileFolder,fileName, new NetLoadingListener() {
            @Override
            public void onBefore() {
                if(mListener!=null){
                    mListener.onBefore();
                }
            }

            @Override
            public void onProgress(BaseNetLoading loader) {
                if(mListener!=null){
                    mListener.onProgress(loader.getCurrentSize(),loader.getTotalSize(),loader.getProgress(),loader.getNetworkSpeed());
                }
            }

            @Override
            public void onAfter(BaseNetResponse response) {
                if(mListener!=null){
                    mListener.onAfter();
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {

            }

            @Override
            public void onNetResponse(BaseNetResponse response) {

            }
        });

    }

    public static void downloadFile(String url,String fileFolder,String fileName,NetLoadingListener loadingListener){
        // Every downloadFile overload ends here, passing flag along with the target folder and
        // file name to NetExecutor.
        NetExecutor.getInstance().downloadFile(url, null, flag, null, loadingListener,fileFolder,fileName);

    }


    /** 请求帮助方法*/
    private static void formRequest(int method, String url, Map<String, String> mParams, int requestTypeID, Object tag,final Class entityClazz, final OnResponseListener mListener) {
        // Offline requests report -1 immediately and never reach NetExecutor.
        if(!NetworkUtils.isNetworkConnected(OkHttpUtils.getContext())){
            mListener.onInternError(-1,"网络未连接");
            return;
        }else{
            String requestUrl = "";
            //requestTypeID 为 1 时直接使用传入的完整url，否则拼接baseUrl
            if(requestTypeID != 1){
                requestUrl = BaseAPI.baseUrl+url;
            }else{
                requestUrl = url;
            }
            // Logs both the short url and the resolved requestUrl, which differ whenever baseUrl
            // was prefixed.
            Log.e(REQUESTTAG,"["+url+"] requestUrl--->>"+requestUrl+",mParams---->>"+(mParams==null?"":mParams.toString()));
            // The callbacks below identify the request by the short url, not by requestUrl.
            NetExecutor.getInstance().formRequest(method, requestUrl, mParams, requestTypeID, tag, null, new NetResponseListener() {
                /**
                 * 联网失败或者服务器错误的处理
                 * @param response 错误实体
                 */
                @Override
                public void onNetError(BaseNetResponse response) {
                    // Logging sits in a try because response or its extra may be null. The null
                    // response case is handled again just below.
                    try{
                        Logger.e(REQUESTTAG,"["+url+"] errorMsg--->>"+response.getExtra().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(mListener!=null){
                        if(response!=null){
                            Logger.e(REQUESTTAG,"["+url+"] errorCode--->>"+response.getState());
                            // The server's message is used when present, otherwise a generic
                            // busy-server message.
                            mListener.onInternError(response.getState(), TextUtils.isEmpty(response.getMsg())?"访问人数过多，请稍后再试！":response.getMsg());
                        }else{
                            mListener.onInternError(NetStatusCode.SERVER_UNKNOW_ERROR_STATUS, "访问人数过多，请稍后再试！");
                        }

                    }
                }

                /**
                 * 请求成功的处理，部分接口直接返回原始数据
                 * @param response 返回实体
                 */
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    try{
                        Logger.e(REQUESTTAG,"["+url+"] response--->>"+response.getExtra().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // These two paths receive the raw extra string and skip the empty check and
                    // Gson parsing of handleCommonResponse. The match uses the url as passed in,
                    // before baseUrl is prefixed.
                    if(url.equals("/talkingphoto/dubbing") || url.equals("/talkingphoto/expressions")){
                        mListener.onComplete(response.getExtra().toString(), response.getStatusCode(), response.getMsg());
                    }else{
                        handleCommonResponse(response, entityClazz, mListener);
                    }

                }
            });
        }
    }



    /** 统一处理
     * @param response    处理返回数据
     * @param entityClazz 类class
     * @param mListener   请求回调*/
    private static void handleCommonResponse(BaseNetResponse response,Class entityClazz, OnResponseListener mListener){
        // A null response or an empty extra string reports SERVER_MESSAGE_EMPTY instead of calling
        // onComplete.
        if(response==null|| TextUtils.isEmpty(response.getExtra().toString())){
            mListener.onInternError(NetStatusCode.SERVER_MESSAGE_EMPTY, "访问人数过多，请稍后再试！");
            return;
        }else{
            try{
                // Same rule as the signed upload: a class yields a Gson object and none yields the
                // raw string. A parse failure, or an exception thrown by onComplete, becomes
                // ANALYTIC_DATSA_ERROR.
                if (entityClazz != null) {
                    Object entity = null;
                    entity = parseData(response.getExtra().toString(), entityClazz);
                    mListener.onComplete(entity, response.getStatusCode(), response.getMsg());
                } else {
                    mListener.onComplete(response.getExtra().toString(), response.getStatusCode(), response.getMsg());
                }
            }catch (Exception e){
                e.printStackTrace();
                mListener.onInternError(NetStatusCode.ANALYTIC_DATSA_ERROR, "数据解析错误");
            }
        }
    }

    /**转成gson*/
    private static Object parseData(String result, Class entityClazz){
        // A new Gson is built on each call, and Date fields are read with the pattern yyyy-MM-dd
        // HH:mm:ss. Malformed JSON throws, which the callers turn into a parse error.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create().fromJson(result, entityClazz);
    }
}
