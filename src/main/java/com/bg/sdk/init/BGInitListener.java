package com.bg.sdk.init;

public interface BGInitListener {
    void initFinish(Object result);
}
