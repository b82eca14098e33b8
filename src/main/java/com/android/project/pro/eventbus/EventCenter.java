package com.android.project.pro.eventbus;

/**
 * Event posted through EventBus to the screens. Only the type is used: BaseActivity and
 * BaseFragment subscribe to it and hand it to subBusComming.
 */
public class EventCenter {
}
