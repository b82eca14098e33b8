/*
 * Gallery of saved videos. initViewsAndEvents sets the header, lays the RecyclerView out as a
 * three-column grid and fills a WorksPictureAdapter with the paths from getVideoPaths.
 * getVideoPaths lists the folder returned by VideoFileUtil.getVideoPath, sorts it by modification
 * time and keeps only regular .mp4 files. The list is read once, when the screen is set up, so a
 * video saved while the screen is open does not appear until the screen is opened again.
 */
package com.android.project.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.WorksPictureAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.file.VideoFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 描述：作品界面. Lists the mp4 files of the works folder, newest first; a tap on one plays it in
 * VideoActivity (the adapter starts it).
 */
public class WorksActiviry extends BaseActivity {

    @BindView(R.id.activity_works_recyclerView)
    RecyclerView recyclerView;

    private WorksPictureAdapter worksPictureAdapter;

    public static void jump(Activity activity) {
        Intent intent = new Intent(activity, WorksActiviry.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_works;
    }

    @Override
    protected void initViewsAndEvents() {
        mHeadView.setLeftButton(R.drawable.icon_leftarrow_black);
        mHeadView.setTitle(getResources().getString(R.string.Local));

        // With three columns, the twelve newest videos fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        worksPictureAdapter = new WorksPictureAdapter(this, 0);
        recyclerView.setAdapter(worksPictureAdapter);
        // The folder is listed and sorted on the UI thread during setup, after the adapter has
        // been attached.
        worksPictureAdapter.setData(getVideoPaths());
    }

    /**
     * The saved videos' paths, newest first (file names are the save time in milliseconds, so the
     * modification time gives the same order).
     */
    private ArrayList<String> getVideoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(VideoFileUtil.getVideoPath()).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read; the grid then
        // simply stays empty.
        if (files == null) {
            return paths;
        }
        // Comparing b to a gives descending order: files modified at 2000 and 1000 come out as
        // 2000, then 1000. Long.compare avoids the overflow that subtraction could cause.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Filtering happens after sorting, so skipped entries do not change the order. The
            // suffix check is case-sensitive, so a name ending in ".MP4" is left out.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                paths.add(file.getPath());
            }
        }
        Log.e("ceshi", "getVideoPaths: size == " + paths.size());
        return paths;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void subBusComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
