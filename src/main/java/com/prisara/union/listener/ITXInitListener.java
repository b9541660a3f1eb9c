/*
 * Passed through ITXUnionSDK.mainInit to the channel, which reports the end of init with an
 * untyped object.
 */
package com.prisara.union.listener;

/**
 * 初始化回调
 */
public interface ITXInitListener {
    void onInitFinish(Object object);
}
