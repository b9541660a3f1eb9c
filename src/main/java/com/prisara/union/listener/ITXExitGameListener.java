/*
 * Passed through ITXUnionSDK.exit to the channel, which ends its exit flow by calling back with an
 * untyped object.
 */
package com.prisara.union.listener;

/**
 * 退出游戏回调
 */
public interface ITXExitGameListener {
    void onExitFinish(Object object);
}
