package com.bg.sdk.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付入口：通道列表支付（is_use_new_pay为1）或老支付链接
 */
public class BGPayManager {
    private static BGPayManager instance = null;

    private BGPayManager() {
    }

    public static BGPayManager getInstance() {
        if (instance == null) {
            instance = new BGPayManager();
        }
        return instance;
    }

    public void pay(final BGOrderInfo orderInfo) {
        if (BGSession.getLoginInfo() == null) {
            BGLog.toast("请先登录");
            return;
        }
        if (BGSession.getInitModel().getIs_use_new_pay() == 1) {
            BGPayAction.requestCardList(orderInfo, new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> map, String code) {
                    if (code.equals("200")) {
                        showCardList(orderInfo, ((JSONObject) map.get("data")).optJSONArray("data"));
                    } else {
                        BGLog.toast(map.get("msg") + ":" + code);
                    }
                }
            });
        } else {
            BGPayAction.enjoyGame(orderInfo, new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> map, String code) {
                    if (code.equals("200")) {
                        openUrl(((JSONObject) map.get("data")).optString("url"));
                    } else {
                        BGLog.toast(map.get("msg") + ":" + code);
                    }
                }
            });
        }
    }

    /**
     * 支付通道列表，选中后下单并打开支付地址
     */
    private void showCardList(final BGOrderInfo orderInfo, JSONArray cards) {
        String[] names = new String[cards.length()];
        final String[] payWays = new String[cards.length()];
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            names[i] = card.optString("name");
            payWays[i] = card.optString("pay_way");
        }
        new AlertDialog.Builder(BGSession.getMainActivity()).setTitle("请选择支付方式").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BGPayAction.order(orderInfo, payWays[which], new BGSDKListener() {
                    @Override
                    public void onFinish(Map<String, Object> map, String code) {
                        if (code.equals("200")) {
                            openUrl(((JSONObject) map.get("data")).optString("pay_url"));
                        } else {
                            BGLog.toast(map.get("msg") + ":" + code);
                        }
                    }
                });
            }
        }).create().show();
    }

    private void openUrl(String url) {
        BGSession.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
