package com.bg.sdk.common.http;

public class BGUrl {
    /**
     * 替换域名，为空时使用默认域名
     */
    public static String REPLACE_DOMIN = null;
}
