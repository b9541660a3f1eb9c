/*
 * Process-wide static holder for the logout listener and the current login entity. ITXUnionSDK
 * writes both and reads the entity, and nothing here synchronizes access.
 */
package com.prisara.union.common;

import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXLoginOutListener;

/**
 * 存储聚合SDK公共缓存的类
 */
public class ITXSession {
    private static ITXLoginOutListener loginOutListener;//注销监听
    /**
     * Null means no user is logged in; getITXUserInfo then returns an empty object.
     */
    private static ITXLoginEntity loginEntity;//当前登录信息

    public static ITXLoginOutListener getLoginOutListener() {
        return loginOutListener;
    }

    public static void setLoginOutListener(ITXLoginOutListener loginOutListener) {
        ITXSession.loginOutListener = loginOutListener;
    }

    public static ITXLoginEntity getLoginEntity() {
        return loginEntity;
    }

    public static void setLoginEntity(ITXLoginEntity loginEntity) {
        ITXSession.loginEntity = loginEntity;
    }
}
