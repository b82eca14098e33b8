package com.android.project.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.NoLeakHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base page inside a screen, like BaseActivity: inflates the layout, binds views with ButterKnife,
 * optionally registers with EventBus and gives subclasses a main-thread mHandler.
 */
public abstract class BaseFragment extends Fragment implements NoLeakHandler.HandlerCallback {

    public NoLeakHandler mHandler = new NoLeakHandler(this);
    protected Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // Fragment bindings have only the (target, View) constructor, so the inflated view is
        // passed in.
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
        return view;
    }

    /**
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
     * 接收到分发到事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            subBusComming(event);
        }
    }

    /**
     * 如果事件分主次线程,请重写此方法，在相应的线程中接收处理
     */
    protected abstract void subBusComming(EventCenter eventCenter);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
