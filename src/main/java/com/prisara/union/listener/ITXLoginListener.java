/*
 * ITXUnionSDK wraps this so that the login entity is saved in ITXSession before the game's
 * loginSuccess runs.
 */
package com.prisara.union.listener;

import com.prisara.union.entity.ITXLoginEntity;

/**
 * 登录回调
 */
public interface ITXLoginListener {
    void loginSuccess(ITXLoginEntity loginEntity);

    void loginFail(Object object);
}
