/*
 * ITXUnionSDK stores a wrapped copy in ITXSession that clears the saved login before calling
 * loginOutSuccess.
 */
package com.prisara.union.listener;

/**
 * 注销回调
 */
public interface ITXLoginOutListener {
    void loginOutSuccess(Object object);

    void loginOutFail(Object object);
}
