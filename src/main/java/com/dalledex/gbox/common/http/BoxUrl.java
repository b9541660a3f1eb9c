/*
 * Holds the endpoint URL that BoxReportAction posts events to.
 */
package com.dalledex.gbox.common.http;

public class BoxUrl {
    public static final String Report_Log = "http://box.sample-games.example/v1/report/eventLog";
}
