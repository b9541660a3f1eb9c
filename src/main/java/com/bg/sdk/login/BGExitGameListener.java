package com.bg.sdk.login;

public interface BGExitGameListener {
    void exit(Object object);
}
