/*
 * Receives animation start and finish events through TPEngineSDK.setTpListener.
 */
package com.jalvirel.sdk;

public interface TpListener {
    void onAnimationStart();

    void onAnimationFinish();
}
