/*
 * Base screen that fixes a setup order for subclasses: onCreate runs init, which plays the
 * slide-in transition, registers with EventBus when asked, creates the shared NoLeakHandler and
 * then sets the subclass layout. The setContentView override locks portrait, binds views with
 * ButterKnife, looks up the header and loading dialog, and only then calls initViewsAndEvents, so
 * subclasses see bound views and a live handler there. Resume and pause report page start and end
 * to MobclickAgent, and onDestroy undoes the handler, EventBus and binding work.
 */
package com.android.project.ui.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.NoLeakHandler;
import com.android.project.util.ProgressDialogUtil;
import com.android.project.util.SoftKeyboardUtil;
import com.android.project.util.StatusBarUtil;
import com.android.project.view.HeaderView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity implements NoLeakHandler.HandlerCallback{

    protected HeaderView mHeadView;
    protected ProgressDialog progressDialog;
    /**
     * Created in init before the layout is set and set to null in onDestroy; subclasses treat null
     * as a sign the screen is gone.
     */
    public NoLeakHandler mHandler;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    /**
     * Order matters here: the handler must exist before setContentView, because that call runs
     * initViewsAndEvents, and a layout ID of 0 is rejected with an exception.
     */
    private void init() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        mHandler = new NoLeakHandler(this);
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
    }

    @Override
    public void setContentView(int id){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(id);
        unbinder = ButterKnife.bind(this);
        mHeadView = findViewById(R.id.header_view);
        progressDialog = ProgressDialogUtil.getLoading(this,progressDialog);
        initViewsAndEvents();
    }

    /**
     *
     * @return 如果要使用eventbus，请将此方法返回true
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * 绑定布局
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化控件和事件
     */
    protected abstract void initViewsAndEvents();

    /**
     *
     * 接收到分发到事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Declared with no threadMode, so EventBus calls this on the posting thread, not
        // necessarily the main one; null events are dropped before subBusComming.
        if (event != null) {
            subBusComming(event);
        }
    }

    /**
     * 如果事件分主次线程,请重写此方法，在相应的线程中接收处理
     * @param eventCenter
     */
    protected abstract void subBusComming(EventCenter eventCenter);

    protected void setStatusBarTransparent() {
        // Below API 21 nothing happens. The insets listener keeps the default handling but
        // replaces the top inset with 0, so content draws under the status bar while the other
        // insets still apply; requestApplyInsets makes the listener take effect at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (StatusBarUtil.setStatusBarDarkFont(this, true)) {
                StatusBarUtil.setStatusBarDarkFont(this, true);
            }
        }
    }

    public void initCommonWindow() {
        // When dark status bar text can be set, the bar is painted white so that text stays
        // readable; otherwise the bar takes title_bar_color.
        if(StatusBarUtil.setStatusBarDarkFont(this, true)) {
            initCommonWindow(R.color.white);
            StatusBarUtil.setStatusBarDarkFont(this, true);
        }else{
            StatusBarUtil.initStatusBar(this, ContextCompat.getColor(this, R.color.title_bar_color));
        }
    }

    public void fullScreen() {
        // A window feature must be requested before content is set, so callers must run this
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initCommonWindow(int color) {
        StatusBarUtil.initStatusBar(this, ContextCompat.getColor(this, color));
    }

    public boolean isContextAlive() {
        return !isFinishing();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is checked, so the keyboard is hidden at most once per gesture;
        // every event still goes on to normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((SoftKeyboardUtil.isShouldHideInput(getCurrentFocus(), event))) {
                SoftKeyboardUtil.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // isBindEventBusHere is read again here and must give the same answer as in init so
        // register and unregister pair up; the unbinder is cleared after use because a second
        // unbind throws.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler.removeMessages(0, null);
            mHandler = null;
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
