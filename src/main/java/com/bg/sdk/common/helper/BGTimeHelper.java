/*
 * Returns the current Unix time in whole seconds, with milliseconds dropped.
 */
package com.bg.sdk.common.helper;

/**
 * 时间相关工具类
 */
public class BGTimeHelper {
    /**
     * 获取当前时间戳（秒）
     */
    public static long getTimestampForSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
