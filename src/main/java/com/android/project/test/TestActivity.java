/*
 * Shows the SDK's shared game view full screen with a close button over it, and forwards pause,
 * resume and window focus changes to TPEngineSDK. onActivityCreate runs before the game view is
 * read. The view is then detached from any earlier parent before it is attached here, because
 * another activity's layout may still hold it.
 */
package com.android.project.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvirel.sdk.TPEngineSDK;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TPEngineSDK.getInstance().onActivityCreate(this);
        View gameView = TPEngineSDK.getInstance().getGameView();
        // A View can have only one parent, and addView on a view that still has one throws
        // IllegalStateException, so the view is removed from its old parent first.
        ViewGroup parent = (ViewGroup) gameView.getParent();
        if (parent != null) {
            parent.removeView(gameView);
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(gameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Added after the game view, so RelativeLayout draws it on top; with no layout rules it
        // sits in the top-left corner.
        Button button = new Button(this);
        button.setText("关闭");
        button.setOnClickListener(this);
        relativeLayout.addView(button, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(relativeLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPEngineSDK.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TPEngineSDK.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TPEngineSDK.getInstance().onActivityWindowsFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Any click on the button closes the activity.
        finish();
    }
}
