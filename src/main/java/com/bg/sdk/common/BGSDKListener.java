/*
 * Callback for SDK requests that receives the result map and a status code.
 */
package com.bg.sdk.common;

import java.util.Map;

/**
 * SDK请求回调，code为"200"时表示成功
 */
public interface BGSDKListener {
    void onFinish(Map<String, Object> map, String code);
}
