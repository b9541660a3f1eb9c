// Stand-in for the ad-attribution service SDK (com.bytedance.applog): the game event helpers. Each event
// is recorded by AppLog (see AppLog.getEvents) and logged through the InitConfig's logger.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String type, boolean isSuccess) {
        AppLog.record("register type=" + type + ", success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.record("purchase type=" + type + ", name=" + name + ", id=" + id + ", num=" + num
                + ", channel=" + channel + ", currency=" + currency + ", success=" + isSuccess
                + ", amount=" + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole role_id=" + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level level=" + level);
    }
}
