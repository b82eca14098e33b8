/*
 * Holds the expression catalogue and the dubbing column list in a singleton. Both are loaded from
 * cached JSON files, and a background refresh fetches newer versions from the server. The refresh
 * sends the stored last_modify stamps, calls the expression endpoint and then the dubbing
 * endpoint, rewrites a cache only when a long enough body with last_modify comes back, and reloads
 * anything not yet in memory. Expressions must be loaded before dubbing, because each dubbing item
 * takes its skeleton from the matching expression. The outcome reaches the RequestDataListener as
 * one true after dubbing completes, or as false on either request error.
 */
package com.android.project.ui.manager;

import android.text.TextUtils;
import android.util.Log;

import com.android.project.constant.CONSTANT;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.pro.bean.ColumnBean;
import com.android.project.pro.bean.ExpressionBean;
import com.android.project.util.CleanUtil;
import com.android.project.util.ConUtil;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.file.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 ${获取/保存  表情数据和配音数据的线程管理类}
 */
public class ColumnDataManager {
    /**
     * Length threshold in characters. A response at or below it is not saved as new, and a dubbing
     * cache at or below it counts as missing.
     */
    private int minDataLength = 1000;
    private static final ColumnDataManager columnDataManager = new ColumnDataManager();
    /**
     * Null or empty until initDubbing parses the dubbing cache, and reset to null when that parse
     * fails.
     */
    private List<ColumnBean> hierachyList;
    public static final String KEY_EXPRESSION_LASTMODIFY = "key_expression_lastmodify";
    public static final String KEY_DUBBING_LASTMODIFY = "key_dubbing_lastmodify";
    /**
     * Stamps sent with the requests. requestColumnData loads them from preferences, and
     * isHasNewData stores the server's values there.
     */
    public long expressionLastModify,dubbingLastModify;
    public static final String expressionName = "expression";
    public static final String dubbingName = "dubbing";
    private ExpressionBean expressionBean;
    private RequestDataListener requestDataListener;

    public static ColumnDataManager getInstance(){
        return columnDataManager;
    }
    private ColumnDataManager(){

    }

    public void release(){
        hierachyList = null;
    }

    /**
     * Clears both models first, because initExpression and initDubbing return early when data is
     * already loaded. Expression loads first because dubbing parsing looks up expressions.
     */
    public void init(){
        long time = System.currentTimeMillis();
        hierachyList = null;
        expressionBean = null;
        initExpression();
        initDubbing();
        Log.e("ceshi","init: time == "+(System.currentTimeMillis() - time));
    }

    /**
     * True only when both models are in memory and there is at least one dubbing column.
     */
    public boolean isGetData(){
        return hierachyList != null && hierachyList.size() > 0 && expressionBean != null;
    }

    public List<ColumnBean> getHierachyList() {
        return hierachyList;
    }

    public ExpressionBean getExpressionBean() {
        return expressionBean;
    }

    /**
     * Column and clip indices used by getDefaultCollection, both starting at 0.
     */
    public int defaultDubbingPosition = 0,defaultAudioPosition = 0;
    /**
     * Returns null when there are no columns or the default column has no clips. An out-of-range
     * index still throws.
     */
    public CollectionBean getDefaultCollection(){
        if(getInstance().getHierachyList() != null && getInstance().getHierachyList().size() != 0 && getInstance().getHierachyList().get(defaultDubbingPosition).collectionList != null && getInstance().getHierachyList().get(defaultDubbingPosition).collectionList.size() != 0){
            return getInstance().getHierachyList().get(defaultDubbingPosition).collectionList.get(defaultAudioPosition);
        }
        return null;
    }

    /**
     * Performs no checks, so a missing list or bad index throws.
     */
    public CollectionBean getCollection(int parentPosition,int childPosition) {
        return getInstance().getHierachyList().get(parentPosition).collectionList.get(childPosition);
    }

    /**
     * Does nothing if already loaded. With no cached text, expressionBean stays null.
     */
    public void initExpression() {
        if(expressionBean != null){
            return;
        }
        String content = readExpressionCache();
        if(!TextUtils.isEmpty(content)){
            Type type = new TypeToken<ExpressionBean>(){}.getType();
            Gson gson = new Gson();
            expressionBean = gson.fromJson(content,type);
        }
    }

    /**
     * Skips parsing when columns are already loaded. With the dubbing cache absent or too short,
     * the list is left as it was.
     */
    public void initDubbing() {
        if(hierachyList != null && hierachyList.size() > 0){
            return;
        }
        String dubbing = readDubbingCache();
        if(!TextUtils.isEmpty(dubbing)){
            try {
                JSONObject jsonObject = new JSONObject(dubbing);
                JSONObject ret = jsonObject.getJSONObject("ret");

                // The server JSON is expected to look like {ret: {hierachy: [...],
                // child_collection: {id: {...}}}}. Each column's children array lists ids used as
                // keys into child_collection.
                String hierachy = ret.getJSONArray("hierachy").toString();
                Gson gson = new Gson();
                Type hierachyType = new TypeToken<List<ColumnBean>>(){}.getType();
                hierachyList = gson.fromJson(hierachy,hierachyType);

                JSONObject childCollection = ret.getJSONObject("child_collection");

                // Null child ids are skipped. Each other id becomes a CollectionBean appended to
                // that column's collectionList, in children order.
                for(int i=0;i<hierachyList.size();i++){
                    ColumnBean columnBean = hierachyList.get(i);
                    String []children = columnBean.children;
                    for(int c=0;c<children.length;c++){
                        if(children[c] != null){
                            // Throws if the id is not in child_collection. The catch below then
                            // drops the columns, so a later load parses them again.
                            JSONObject collectionDetail = childCollection.getJSONObject(children[c]);
                            Type collectionType = new TypeToken<CollectionBean>(){}.getType();
                            CollectionBean collectionBean = gson.fromJson(collectionDetail.toString(),collectionType);
                            // Only the first expression id is used, and the skeleton comes from
                            // the first action of that emoji. An id with no matching emoji leaves
                            // the skeleton unchanged.
                            if(collectionBean.expression_id != null && collectionBean.expression_id.length > 0){
                                ExpressionBean.EmojiBean emojiBean = getEmojiBean(collectionBean.expression_id[0]);
                                if(emojiBean != null){
                                    collectionBean.content.skeleton = emojiBean.action.get(0).skeleton;
                                }
                            }
                            columnBean.collectionList.add(collectionBean);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure discards every column, leaving isGetData false.
                e.printStackTrace();
                hierachyList = null;
            }
        }
    }

    /**
     * Linear search by id that returns null when nothing matches. It reads expressionBean, so that
     * must be loaded first.
     */
    private ExpressionBean.EmojiBean getEmojiBean(String emojiId){
        for(int i=0;i<expressionBean.ret.size();i++){
            ExpressionBean.EmojiBean bean = expressionBean.ret.get(i);
            if(emojiId.equals(bean.id)){
                return bean;
            }
        }
        return null;
    }

    /**
     * The listener is kept and reused by both request callbacks. A missing cache file resets its
     * stamp to 0, so that request carries last_modify 0.
     */
    public void requestColumnData(RequestDataListener listener){

        requestDataListener = listener;
        expressionLastModify = SharedPreferencesUtil.getInstance().getLongValue(KEY_EXPRESSION_LASTMODIFY,0l);
        String expression = readExpressionCache();
        if(expression == null){
            expressionLastModify = 0;
        }
        dubbingLastModify = SharedPreferencesUtil.getInstance().getLongValue(KEY_DUBBING_LASTMODIFY,0l);
        String dubbing = readDubbingCache();
        if(dubbing == null){
            dubbingLastModify = 0;
        }

        Log.e("ceshi","requestColumnData: expressionLastModify == "+expressionLastModify+", "+dubbingLastModify);
        checkNewData();
    }

    /**
     * Network requests start on a new thread so the caller does not wait. The expression request
     * runs first and triggers the dubbing request when it completes.
     */
    public void checkNewData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestExpressionData();
            }
        }).start();
    }

    /**
     * The form holds the stored stamp plus the device language and country.
     */
    public void requestExpressionData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("last_modify",expressionLastModify+"");
        map.put("lang", ConUtil.getLanguage());
        map.put("country", ConUtil.getCountryCode());
        NetRequest.getFormRequest("/talkingphoto/expressions", map, null, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int code, String text) {
                Log.e("ceshi","onComplete  Expression :Thread ==  "+Thread.currentThread().getName());
                String content = (String) result;
                // Also stores any returned last_modify, even when the body is too short to count
                // as new.
                boolean isNewData = isHasNewData(content,false);
                if(isNewData){
                    Log.e("ceshi","onComplete  Expression :clean ==  ");
                    CleanUtil.cleanTempSynchronization(FileUtil.getFile(CONSTANT.cacheExpression));
                    FileUtil.saveCacheText(CONSTANT.cacheExpression, content, expressionName);
                }

                Log.e("ceshi","onComplete: expressionBean == "+expressionBean);
                // Loads from the cache only when nothing is in memory. Data already loaded keeps
                // its older parse even after a fresh save.
                if(expressionBean == null){
                    initExpression();
                }
                // The dubbing request runs only after a successful expression response. An
                // expression error ends the chain with false.
                requestDubbingData();

            }

            @Override
            public void onInternError(int code, String text) {
                if(requestDataListener != null){
                    requestDataListener.isRequestData(false);
                }
            }
        });
    }

    private void requestDubbingData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("last_modify",dubbingLastModify+"");
        map.put("lang", ConUtil.getLanguage());
        map.put("country", ConUtil.getCountryCode());
        NetRequest.getFormRequest("/talkingphoto/dubbing", map, null, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int code, String text) {
                Log.e("ceshi","onComplete  requestDubbingData :Thread ==  "+Thread.currentThread().getName());
                String content = (String) result;
                boolean isNewData = isHasNewData(content,true);
                if(isNewData){
                    Log.e("ceshi","onComplete  requestDubbingData :clean ==  ");
                    CleanUtil.cleanTempSynchronization(FileUtil.getFile(CONSTANT.cacheDubbing));
                    FileUtil.saveCacheText(CONSTANT.cacheDubbing, content, dubbingName);
                }

                // As with expressions, reparses only when the column list is null.
                if(hierachyList == null){
                    initDubbing();
                }
                // Reports true after any completed dubbing response, whether or not new data
                // arrived.
                if(requestDataListener != null){
                    requestDataListener.isRequestData(true);
                }

            }

            @Override
            public void onInternError(int code, String text) {
                if(requestDataListener != null){
                    requestDataListener.isRequestData(false);
                }
            }
        });

    }

    /**
     * Returns true only for JSON holding last_modify with a body longer than minDataLength. The stamp
     * is saved either way. For example, a 200-character body with last_modify updates the stamp
     * but returns false.
     */
    private boolean isHasNewData(String content, boolean isDubbing){
        if(TextUtils.isEmpty(content)){
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            long last_modify = jsonObject.getLong("last_modify");
            if(isDubbing){
                SharedPreferencesUtil.getInstance().setLongValue(KEY_DUBBING_LASTMODIFY, last_modify);
            }else{
                SharedPreferencesUtil.getInstance().setLongValue(KEY_EXPRESSION_LASTMODIFY, last_modify);
            }
            Log.e("ceshi","isHasNewData: length == "+content.length());
            if(content.length() > minDataLength){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the cached dubbing text only if it is longer than minDataLength, and null otherwise.
     */
    private String readDubbingCache() {
        File file = FileUtil.getFile(CONSTANT.cacheDubbing);
        if(file == null){
            return null;
        }
        String dubbingPath = file.getPath() + "/" + dubbingName;
        Log.e("ceshi","readDubbingCache: dubbingPath == "+dubbingPath);
        if(FileUtil.isFileExists(dubbingPath)){
            String data =  FileUtil.readText(dubbingPath);
            if(!TextUtils.isEmpty(data) && data.length() > minDataLength){
                return data;
            }
        }
        return null;
    }

    /**
     * Unlike the dubbing reader it applies no length check, so any existing file's text is
     * returned.
     */
    private String readExpressionCache() {
        File file = FileUtil.getFile(CONSTANT.cacheExpression);
        if(file == null){
            return null;
        }
        String expressionPath = file.getPath() + "/" + expressionName;
        Log.e("ceshi","readExpressionCache: expressionPath == "+expressionPath);
        if(FileUtil.isFileExists(expressionPath)){
            return FileUtil.readText(expressionPath);
        }
        return null;
    }

    public interface RequestDataListener{
        void isRequestData(boolean isOnComplete);
    }

}
