/*
 * Carries the report rules returned by the report config request, filled in by Gson. Each row
 * names a callback event, its trigger condition, a rate and a trigger value, all kept as strings.
 */
package com.bg.sdk.report;

import java.util.ArrayList;
import java.util.List;

/**
 * report/config返回的上报配置，由Gson填充
 */
public class BGReportConfig {
    private List<ReportConfig> rows = new ArrayList<>();

    /**
     * 从不为null，没有配置时为空列表
     */
    public List<ReportConfig> getRows() {
        // Gson sets the field to null when the response carries null for it, so a fresh list
        // replaces it and callers can iterate without a check.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        return rows;
    }

    public static class ReportConfig {
        private String callback_index;//回传事件：reg 注册 pay 支付
        private String use_index;//触发条件：active 激活 role_level 角色等级
        private String rate;//上报概率 0~1
        private String trigger_value;//触发值：等级或金额

        public String getCallback_index() {
            return callback_index;
        }

        public String getUse_index() {
            return use_index;
        }

        public String getRate() {
            return rate;
        }

        public String getTrigger_value() {
            return trigger_value;
        }
    }
}
