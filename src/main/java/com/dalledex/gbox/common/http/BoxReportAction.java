package com.dalledex.gbox.common.http;

public class BoxReportAction {

    public static void reportLog(String log) {
    }
}
