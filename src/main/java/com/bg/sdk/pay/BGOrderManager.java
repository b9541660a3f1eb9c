/*
 * Polls the payment server for the status of pending orders. The single instance is created when
 * the class loads. Its constructor starts a Timer that runs queryOrderState at once and then every
 * five seconds, and it purges order records older than 48 hours once. Pending orders are stored as
 * order id to remaining query count, seeded with ORDER_COUNT by BGPayAction.order. Each tick
 * lowers the counts, drops orders that reach zero as failures and sends the rest in one
 * comma-separated request. Paid orders are removed and reported; isQueryIng skips ticks while a
 * request is still open.
 */
package com.bg.sdk.pay;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGHttp;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BGOrderManager {
    private BGPayListener payListener;
    /**
     * 1000 × 60 × 60 × 48 = 172,800,000 ms, which is 48 hours and fits in an int.
     */
    private static final int DEL_INFO_TIME = 1000 * 60 * 60 * 48;
    /**
     * An order seeded with 20 is queried 20 times and dropped on the 21st tick, so at least 100
     * seconds pass before it counts as failed.
     */
    public static int ORDER_COUNT = 20;  //持续查询的次数, 每5秒查询一次
    private static BGOrderManager instance = new BGOrderManager();
    private boolean isQueryIng = false;
    private Timer timer;

    private BGOrderManager() {
        this.timer = new Timer();
        TimerTask taskOrder = new TimerTask() {
            @Override
            public void run() {
                if (!isQueryIng) {
                    queryOrderState();
                }
            }
        };
        // The task runs on the Timer's own thread, so onPayFail is called from that thread.
        timer.schedule(taskOrder, 0, 5 * 1000);
        delOrderInfoSchedule();
    }

    /**
     * The listener may stay null; both callbacks check for it before calling.
     */
    public void setPayListener(BGPayListener payListener) {
        this.payListener = payListener;
    }

    public static BGOrderManager getInstance() {
        return instance;
    }

    public BGOrderInfo getOrderInfoFromLocal(String orderId) {
        String orderInfo = BGSPHelper.loadOrderInfo(orderId);
        //解析orderInfo，并返回当前orderid对应的orderinfo
        BGOrderInfo info = new Gson().fromJson(orderInfo, BGOrderInfo.class);
        return info;
    }

    /**
     * Runs only once, from the constructor; records saved later are not purged until a new
     * instance starts.
     */
    private void delOrderInfoSchedule() {
        Map<String, String> data = (Map<String, String>) BGSPHelper.loadOrderInfos();
        for (String key : data.keySet()) {
            BGOrderInfo info = new Gson().fromJson(data.get(key), BGOrderInfo.class);
            // Example: created at T and checked at T + 49 h, the gap exceeds 172,800,000 ms, so
            // the record is deleted.
            if ((System.currentTimeMillis() - info.getClassCreateTime()) > DEL_INFO_TIME) {
                BGSPHelper.delOrderInfo(key);
            }
        }
    }

    private void queryOrderState() {
        StringBuilder orderstr = new StringBuilder();
        Map<String, Integer> data = (Map<String, Integer>) BGSPHelper.loadOrders();
        for (String key : data.keySet()) {
            if (data.get(key) == 0) {//最后一次查询已过, 无需再查则删除
                BGSPHelper.delOrder(key);
                BGSPHelper.delOrderInfo(key);
                if (payListener != null) {
                    payListener.onPayFail(key);
                }

                BGLog.e("已从本地删除失败的订单：" + key);
            } else {
                // The lowered count is saved before the request is sent, so a tick uses up one
                // query even if the request then fails.
                int count = data.get(key) - 1;
                BGSPHelper.saveOrder(key, count);
                BGLog.e("更新订单：" + key + " count:" + count);
                orderstr.append(key + ",");
            }
        }
        if (orderstr.length() > 0) {
            // Removes the trailing comma, turning "a,b," into "a,b".
            orderstr.deleteCharAt(orderstr.length() - 1);
            isQueryIng = true;
            queryOrder(orderstr.toString(), new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> data, String code) {
                    if (code.equals("200")) {
                        // The reply nests an array under data.data whose items carry order_id and
                        // status.
                        JSONObject dataJson = (JSONObject) data.get("data");
                        JSONArray array = dataJson.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            String orderId = object.optString("order_id");
                            int status = object.optInt("status");

                            BGLog.d("查询订单结果--- orderId:" + orderId + "  status:" + status);

                            //成功则删除订单
                            if (status == 1) {
                                BGSPHelper.delOrder(orderId);

                                if (payListener != null) {
                                    payListener.onPaySuccess(orderId);
                                }
                            }
                        }
                    }
                    // Cleared whatever the code, so the next tick can query again.
                    isQueryIng = false;
                }
            });
        }
    }

    private void queryOrder(String orderString, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("order_ids", orderString);
        BGHttp.post("https://sdk.example/v2/payment/checkOrderStatus", params, false, listener);
    }


    /**
     * Callbacks for the outcome of orders tracked by the poller.
     */
    public interface BGPayListener {
        void onPaySuccess(Object orderId);   //支付成功后"成功的"订单id

        void onPayFail(Object orderId);      //支付失败后"失败的"订单id
    }

}
