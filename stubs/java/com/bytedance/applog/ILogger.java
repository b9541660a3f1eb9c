// Stand-in for the ad-attribution service SDK (com.bytedance.applog): its logger callback.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
