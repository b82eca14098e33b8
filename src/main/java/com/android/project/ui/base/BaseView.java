/*
 * Declares one check: whether the implementer's context is still alive.
 */
package com.android.project.ui.base;

public interface BaseView {

	boolean isContextAlive();
}
