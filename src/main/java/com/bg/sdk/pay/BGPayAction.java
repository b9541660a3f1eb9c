/*
 * Builds and posts payment requests from a BGOrderInfo, the session's user id and authorize code,
 * and the base map from BGParamsHelper.deviceParams. Each method reads BGSession.getLoginInfo()
 * directly, so it expects a logged-in session. enjoyGame and requestCardList pass the server reply
 * straight to the caller. order first records a successful order: it stores the returned id with
 * BGOrderManager.ORDER_COUNT so the poller starts checking it, and saves the order info as JSON
 * with its creation time.
 */
package com.bg.sdk.pay;

import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGHttp;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class BGPayAction {

    /**
     * Sends a smaller field set than order: no pay_way, server_name, is_vip or custom. The reply
     * goes to the listener unchanged and nothing is stored locally.
     */
    public static void enjoyGame(BGOrderInfo orderInfo, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("currency", orderInfo.getCurrency());
        params.put("cp_order_id", orderInfo.getTradeNo());
        params.put("money", orderInfo.getMoney() + "");
        params.put("tx_id", BGSession.getLoginInfo().getUserId());
        params.put("token", BGSession.getLoginInfo().getAuthorizeCode());
        params.put("cp_notify_url", orderInfo.getNotifyUrl());
        params.put("role_id", orderInfo.getRoleId());
        params.put("role_name", orderInfo.getRoleName());
        params.put("role_level", orderInfo.getRoleLevel());
        params.put("server_key", orderInfo.getServerId());
        params.put("product_name", orderInfo.getProductName());
        params.put("product_value", orderInfo.getProductValue());

        // Example: payFrom "1" sends "1", while "" or "2" sends "0".
        if (orderInfo.getPayFrom().equals("1")) {
            params.put("pay_from", orderInfo.getPayFrom());
        } else {
            params.put("pay_from", "0");
        }

        BGHttp.post("https://sdk.example/v2/payment/swh", params, true, listener);
    }


    /**
     * extraParams are merged after the standard fields, so any of its keys replaces the standard
     * value. pay_from is set afterwards, so it always follows the rule below.
     */
    public static void order(final BGOrderInfo orderInfo, String payWay, Map<String, String> extraParams, final BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("pay_way", payWay);
        params.put("currency", orderInfo.getCurrency());
        params.put("cp_order_id", orderInfo.getTradeNo());
        params.put("money", orderInfo.getMoney() + "");
        params.put("tx_id", BGSession.getLoginInfo().getUserId());
        params.put("token", BGSession.getLoginInfo().getAuthorizeCode());
        params.put("cp_notify_url", orderInfo.getNotifyUrl());
        params.put("role_id", orderInfo.getRoleId());
        params.put("role_name", orderInfo.getRoleName());
        params.put("role_level", orderInfo.getRoleLevel());
        params.put("server_key", orderInfo.getServerId());
        params.put("server_name", orderInfo.getServerName());
        params.put("product_name", orderInfo.getProductName());
        params.put("product_value", orderInfo.getProductValue());
        // Booleans become the strings "1" or "0".
        params.put("is_vip", (orderInfo.isVipPay() ? 1 : 0) + "");
        params.put("custom", orderInfo.getCustom());
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        if (orderInfo.getPayFrom().equals("1")) {
            params.put("pay_from", orderInfo.getPayFrom());
        } else {
            params.put("pay_from", "0");
        }

        BGHttp.post("https://sdk.example/v2/payment/createOrder", params, true, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> data, String code) {
                // Only a "200" reply is recorded. The order id from the reply's data object is
                // saved with the full query count, so BGOrderManager starts polling it on its next
                // tick.
                if (code.equals("200")) {
                    JSONObject dataJson = (JSONObject) data.get("data");
                    String orderId = dataJson.optString("order_id");
                    BGSPHelper.saveOrder(orderId, BGOrderManager.ORDER_COUNT);

                    // This sets the time on the caller's own object before it is turned into JSON,
                    // so the saved copy and the caller's object carry the same time.
                    orderInfo.setClassCreateTime(System.currentTimeMillis());
                    BGSPHelper.saveOrderInfo(orderId, new Gson().toJson(orderInfo));
                }
                // Called for every reply, after any local record is written, so the order is
                // already tracked when the caller hears of it.
                listener.onFinish(data, code);
            }
        });
    }

    /**
     * Same as the four-argument order with no extra parameters.
     */
    public static void order(final BGOrderInfo orderInfo, String payWay, final BGSDKListener listener) {
        order(orderInfo, payWay, null, listener);
    }

    /**
     * Sends the same order fields as order but without pay_way, pay_from or extra parameters. The
     * reply goes straight to the listener and nothing is saved locally.
     */
    public static void requestCardList(BGOrderInfo orderInfo, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("currency", orderInfo.getCurrency());
        params.put("cp_order_id", orderInfo.getTradeNo());
        params.put("money", orderInfo.getMoney() + "");
        params.put("tx_id", BGSession.getLoginInfo().getUserId());
        params.put("token", BGSession.getLoginInfo().getAuthorizeCode());
        params.put("cp_notify_url", orderInfo.getNotifyUrl());
        params.put("role_id", orderInfo.getRoleId());
        params.put("role_name", orderInfo.getRoleName());
        params.put("role_level", orderInfo.getRoleLevel());
        params.put("server_key", orderInfo.getServerId());
        params.put("server_name", orderInfo.getServerName());
        params.put("product_name", orderInfo.getProductName());
        params.put("product_value", orderInfo.getProductValue());
        params.put("is_vip", (orderInfo.isVipPay() ? 1 : 0) + "");
        params.put("custom", orderInfo.getCustom());

        BGHttp.post("https://sdk.example/v2/payment/payChooseInfo", params, true, listener);
    }
}
