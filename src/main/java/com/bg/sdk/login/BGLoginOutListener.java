package com.bg.sdk.login;

public interface BGLoginOutListener {
    void loginOutSuccess(Object object);

    void loginOutFail(String msg);
}
