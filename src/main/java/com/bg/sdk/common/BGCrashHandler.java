/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs the stack trace
 * of any crash, reports it through BGReportManager and then passes the exception to the handler
 * that was installed before init.
 */
package com.bg.sdk.common;

import android.content.Context;

import com.bg.sdk.report.BGReportManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 全局异常捕获：记录并上报崩溃信息，再交给系统原来的处理器
 */
public class BGCrashHandler implements Thread.UncaughtExceptionHandler {
    private static BGCrashHandler instance = null;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private BGCrashHandler() { }

    public static BGCrashHandler getInstance() {
        if (instance == null) {
            instance = new BGCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时不把自己当作原处理器，避免循环调用
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Renders the full stack trace to text so the same string is both logged and reported.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        String stackText = sw.toString();
        BGLog.e("程序崩溃：" + thread.getName() + "\n" + stackText);

        // 等待上报完成（最多3秒）再交给原处理器；主线程崩溃时回调无法执行，等到超时
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            BGReportManager.getInstance().reportLog(stackText, "ERROR", new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> map, String code) {
                    BGLog.d("崩溃日志上报结果：" + code);
                    latch.countDown();
                }
            });
            // The result of await is ignored, so after three seconds handling continues whether or
            // not the report finished.
            latch.await(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            BGLog.e("崩溃日志上报异常：" + e.toString());
        }

        // Without a previous handler, nothing more is done after reporting.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
