/*
 * Downloads the files for one music item (an audio file, a body-animation file and a skeleton
 * file) into the music cache directory, and checks which of them are already there. The three
 * downloads run as a chain: each success callback checks what is still missing and starts the next
 * download, so at most one request is in flight for a call. Every file is saved under the item id
 * plus the extension of its resource name, and the existence checks rebuild that same path. A
 * resource whose name is empty is treated as already present. Each branch of the chain ends by
 * calling the caller's listener once.
 */
package com.android.project.ui.manager;

import android.text.TextUtils;
import android.util.Log;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.CollectionBean;
import com.android.project.util.file.FileUtil;

/**
 * 描述：音乐资源下载工具类
 */
public class MusicDataManager {
    /**
     * Created eagerly, and the constructor is private, so every caller shares this one instance;
     * the methods keep no per-call state in fields.
     */
    private static final MusicDataManager musicDataManager = new MusicDataManager();

    /**
     * Receives true once every resource the item needs is on disk, or false as soon as one
     * download fails.
     */
    public interface DowonloadAudioListener {
        void isDowonloadAudio(boolean isDowonloadAudio);
    }

    private MusicDataManager() {
    }

    public static MusicDataManager getInstance() {
        return musicDataManager;
    }

    private DowonloadAudioListener dowonloadAudioListener;

    /**
     * Checks in a fixed order (audio, then anim, then skeleton) and starts the chain at the first
     * missing file. When nothing is missing, the listener gets true at once on the caller's
     * thread, with no network call. A null collectionBean or content throws NullPointerException
     * on the next lines.
     */
    public void downloadData(CollectionBean collectionBean, DowonloadAudioListener dowonloadAudioListener) {
        final String id = collectionBean.id;
        final String audio = collectionBean.content.audio;
        final String anim = collectionBean.content.anim;
        final String skeleton = collectionBean.content.skeleton;
        // 先判断音频是否下载好了
        if (!isDownloadAudioSuccess(id, audio)) {
            // 先下载音频
            downloadAudio(collectionBean, dowonloadAudioListener);
        } else if (!isDownloadAnimSuccess(id, anim)) {
            // 再判断肢体是否下载好了
            // 下载肢体素材
            downloadAnim(collectionBean, dowonloadAudioListener);
        } else if (!isDownloadSkeletonSuccess(id, skeleton)) {
            // 下载骨骼
            downloadSkeleton(collectionBean, dowonloadAudioListener);
        } else {
            // 资源已下载成功
            if (dowonloadAudioListener != null) {
                dowonloadAudioListener.isDowonloadAudio(true);
            }
        }
    }

    /**
     * 下载音频
     */
    private void downloadAudio(final CollectionBean collectionBean, final DowonloadAudioListener dowonloadAudioListener) {
        // Has no empty-name guard for audio. It is reached only from downloadData after
        // isDownloadAudioSuccess returned false, which means the name is non-empty and the file is
        // missing.
        final String id = collectionBean.id;
        final String audio = collectionBean.content.audio;
        final String anim = collectionBean.content.anim;
        final String skeleton = collectionBean.content.skeleton;
        // The file name comes from getResFileName, the same as in getDownloadPath, so the existence
        // checks look for the file at this exact place.
        String filePath = FileUtil.getCacheMusicPath().getPath();
        String name = getResFileName(id, audio);
        Log.e("ceshi", "downloadAudio: name == " + name + ", " + filePath);
        // The URL is built from the raw resource name, but the file is stored under the id-based
        // name.
        String url = BaseAPI.getResUrl(audio);
        NetRequest.downloadFile(url, filePath, name, new DownloadResultListener() {
            @Override
            public void downloadSuccess() {
                // Re-checks anim and skeleton instead of calling downloadAnim directly, so a file
                // that is already cached is not fetched again.
                if (!isDownloadAnimSuccess(id, anim)) {
                    // 下载肢体素材
                    downloadAnim(collectionBean, dowonloadAudioListener);
                } else if (!isDownloadSkeletonSuccess(id, skeleton)) {
                    downloadSkeleton(collectionBean, dowonloadAudioListener);
                } else {
                    // 资源下载完毕
                    if (dowonloadAudioListener != null) {
                        dowonloadAudioListener.isDowonloadAudio(true);
                    }
                }
            }

            @Override
            public void downFailed(int code, String msg) {
                // 下载失败
                if (dowonloadAudioListener != null) {
                    // A failure ends the chain and the later resources are not tried. Calling
                    // downloadData again resumes the work, because files already on disk are
                    // skipped.
                    dowonloadAudioListener.isDowonloadAudio(false);
                }
            }
        });
    }

    /**
     * 下载肢体素材
     */
    private void downloadAnim(final CollectionBean collectionBean, final DowonloadAudioListener dowonloadAudioListener) {
        final String id = collectionBean.id;
        final String anim = collectionBean.content.anim;
        // An empty anim means the item has no body animation, so the step goes straight on to the
        // skeleton check.
        if (TextUtils.isEmpty(anim)) {
            downloadAnimSuccess(collectionBean, dowonloadAudioListener);
        } else {
            String filePath = FileUtil.getCacheMusicPath().getPath();
            String name = getResFileName(id, anim);
            Log.e("ceshi", "downloadAnim: name == " + name + ", " + filePath);
            String url = BaseAPI.getResUrl(anim);
            NetRequest.downloadFile(url, filePath, name, new DownloadResultListener() {
                @Override
                public void downloadSuccess() {
                    // 资源下载完毕
                    downloadAnimSuccess(collectionBean, dowonloadAudioListener);
                }

                @Override
                public void downFailed(int code, String msg) {
                    // 下载失败
                    if (dowonloadAudioListener != null) {
                        dowonloadAudioListener.isDowonloadAudio(false);
                    }
                }
            });
        }
    }

    /**
     * 肢体素材下载完毕
     */
    private void downloadAnimSuccess(CollectionBean collectionBean, DowonloadAudioListener dowonloadAudioListener) {
        // Shared next step after the anim stage, whether the anim file was just downloaded or the
        // item has none.
        final String id = collectionBean.id;
        final String skeleton = collectionBean.content.skeleton;
        if (!isDownloadSkeletonSuccess(id, skeleton)) {
            downloadSkeleton(collectionBean, dowonloadAudioListener);
        } else {
            // 资源下载完毕
            if (dowonloadAudioListener != null) {
                dowonloadAudioListener.isDowonloadAudio(true);
            }
        }
    }

    /**
     * 下载骨骼
     */
    private void downloadSkeleton(final CollectionBean collectionBean, final DowonloadAudioListener dowonloadAudioListener) {
        final String id = collectionBean.id;
        String skeleton = collectionBean.content.skeleton;
        // An empty skeleton counts as done: the listener gets true and no request is made.
        if (TextUtils.isEmpty(skeleton)) {
            if (dowonloadAudioListener != null) {
                dowonloadAudioListener.isDowonloadAudio(true);
            }
        } else {
            String filePath = FileUtil.getCacheMusicPath().getPath();
            String name = getResFileName(id, skeleton);
            Log.e("ceshi", "downloadSkeleton: name == " + name + ", " + filePath);
            String url = BaseAPI.getResUrl(skeleton);
            NetRequest.downloadFile(url, filePath, name, new DownloadResultListener() {
                @Override
                public void downloadSuccess() {
                    // 资源下载完毕
                    if (dowonloadAudioListener != null) {
                        dowonloadAudioListener.isDowonloadAudio(true);
                    }
                }

                @Override
                public void downFailed(int code, String msg) {
                    // 下载失败
                    if (dowonloadAudioListener != null) {
                        dowonloadAudioListener.isDowonloadAudio(false);
                    }
                }
            });
        }
    }

    /**
     * 判断素材下载情况
     */
    public boolean isDownloadSuccess(CollectionBean collectionBean) {
        // Runs the same three checks as downloadData but downloads nothing. The && stops at the
        // first missing file; with audio present and anim missing, for example, it returns false
        // without checking the skeleton.
        String id = collectionBean.id;
        String audio = collectionBean.content.audio;
        String anim = collectionBean.content.anim;
        String skeleton = collectionBean.content.skeleton;
        return isDownloadAudioSuccess(id, audio)
                && isDownloadAnimSuccess(id, anim)
                && isDownloadSkeletonSuccess(id, skeleton);
    }

    /**
     * 判断音频下载情况
     */
    private boolean isDownloadAudioSuccess(String id, String resName) {
        // An empty name means the item has no such resource. It counts as downloaded, and
        // getResFileName is never reached with an empty string.
        if (TextUtils.isEmpty(resName)) {
            return true;
        }
        String path = getDownloadPath(id, resName);
        Log.e("ceshi", "isDownloadAudioSuccess: path == " + path);
        return FileUtil.isFileExists(path);
    }

    /**
     * 判断肢体下载情况
     */
    private boolean isDownloadAnimSuccess(String id, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return true;
        }
        String path = getDownloadPath(id, resName);
        Log.e("ceshi", "isDownloadAnimSuccess: path == " + path);
        return FileUtil.isFileExists(path);
    }

    /**
     * 判断骨骼下载情况
     */
    private boolean isDownloadSkeletonSuccess(String id, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return true;
        }
        String path = getDownloadPath(id, resName);
        Log.e("ceshi", "isDownloadSkeletonSuccess: path == " + path);
        return FileUtil.isFileExists(path);
    }

    /**
     * 获取资源保存路径
     */
    public String getDownloadPath(String id, String resName) {
        // Example: id "7" with resName "music/a.mp3" gives "<music cache dir>/7.mp3". There is no
        // empty-name guard here, unlike getDownloadCompletePath.
        String name = getResFileName(id, resName);
        return FileUtil.getCacheMusicPath().getPath() + "/" + name;
    }

    /**
     * 获取已下载文件路径
     */
    public String getDownloadCompletePath(String id, String resName) {
        // Returns null both when the item has no such resource and when the file is not downloaded
        // yet, so callers must check for null before using the path.
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        String downloadPath = getDownloadPath(id, resName);
        if (FileUtil.isFileExists(downloadPath)) {
            // 已下载成功
            return downloadPath;
        }
        return null;
    }

    /**
     * 获取表情音频名称
     */
    private String getResFileName(String id, String resName) {
        // Keeps only the extension, from the last dot onward including the dot, and puts the id in
        // place of the base name. Example: ("12", "a/b.v2.json") gives "12.json". The name must
        // contain a dot; with none, lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return id + resName.substring(resName.lastIndexOf("."), resName.length());
    }

}
