/*
 * Persists SDK state in SharedPreferences files: pending payment orders and their details, login
 * history, login tokens, hot-fix patch records, the real-name pass time and custom values. When
 * BGSession reports running inside a game, each file name is prefixed with the inside-game package
 * id, which keeps state apart per package. Tokens and history passwords are encrypted with BGAES
 * on write and decrypted on read. Token handling links two stores: the prefixed store for the
 * current package and the unprefixed store used by the SDK itself. saveToken and loadToken keep
 * these in step when both hold the same account id.
 */
package com.bg.sdk.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.hotfix.Patch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BGSPHelper {
    private static final String SP_History = "biguoSPHistory";
    private static final String SP_Token = "biguoSPToken";
    private static final String SP_RealName = "biguoSPRealName";
    private static final String SP_Orders = "biguoSPOrders";
    private static final String SP_OrderInfo = "biguoSPOrderInfo";
    private static final String SP_Custom = "biguoSPCustom";
    private static final String SP_Switch_Login_History = "biguoSPSwitchLoginHistory";
    private static final String SP_HotFix = "biguoSPHotFix";

    public static String getSP_History() {
        return getExpend() + SP_History;
    }

    public static String getSP_Token() {
        return getExpend() + SP_Token;
    }

    public static String getSP_RealName() {
        return getExpend() + SP_RealName;
    }

    public static String getSP_Orders() {
        return getExpend() + SP_Orders;
    }

    public static String getSP_OrderInfo() {
        return getExpend() + SP_OrderInfo;
    }

    public static String getSP_Custom() {
        return getExpend() + SP_Custom;
    }

    public static String getSP_Switch_Login_History() {
        return getExpend() + SP_Switch_Login_History;
    }

    public static String getSP_HotFix() {
        return getExpend() + SP_HotFix;
    }

    /**
     * Evaluated on every call, so the prefix follows the current session state. For example,
     * package id "123" turns biguoSPToken into "123biguoSPToken"; outside a game the base name is
     * used unchanged.
     */
    private static String getExpend() {
        if (BGSession.isIsInsideGame()) {
            return BGSession.getInsidePackageId();
        }
        return "";
    }

    /******************************************支付队列*************************************************/
    /**
     * 存储订单
     * @param order          订单号
     */
    public static void saveOrder(String order, int count) {
        // Each order id is a key whose int value is the count, and saving the same id again
        // overwrites it. apply() writes to disk asynchronously, but reads in this process see the
        // change at once.
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_Orders(), Context.MODE_PRIVATE).edit();
        e.putInt(order, count);
        e.apply();
    }

    /**
     * 读取所有订单
     */
    public static Map<String, ?> loadOrders() {
        // Values are Integer objects as written by saveOrder; an empty store yields an empty map.
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(getSP_Orders(), Context.MODE_PRIVATE).getAll();
        return map;
    }

    /**
     * 删除订单
     */
    public static void delOrder(String order) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_Orders(), Context.MODE_PRIVATE).edit();
        e.remove(order);
        e.apply();
    }

    /**
     * 存储订单信息
     */
    public static void saveOrderInfo(String orderId, String orderInfo) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_OrderInfo(), Context.MODE_PRIVATE).edit();
        e.putString(orderId, orderInfo);
        e.apply();
    }

    /**
     * 读取订单信息
     */
    public static String loadOrderInfo(String orderId) {
        // Returns "" for an unknown order id.
        return BGSession.getApplicationContext().getSharedPreferences(getSP_OrderInfo(), Context.MODE_PRIVATE).getString(orderId, "");
    }

    /**
     * 读取所有订单信息
     */
    public static Map<String, ?> loadOrderInfos() {
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(getSP_OrderInfo(), Context.MODE_PRIVATE).getAll();
        return map;
    }

    /**
     * 删除订单信息
     */
    public static void delOrderInfo(String orderId) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_OrderInfo(), Context.MODE_PRIVATE).edit();
        e.remove(orderId);
        e.apply();
    }

    /******************************************登录历史记录*************************************************/

    /**
     * 存储账号记录
     */
    public static void saveAccountHistory(String account, String md5Password) {
        // 存储前先清除该账号存储过的信息
        clearAccount(account);
        // 重新存储最新密码
        String key = System.currentTimeMillis() + "," + account;
        String enval = null;
        try {
            enval = BGAES.encrypt(md5Password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys take the form "<millis>,<account>", so the leading timestamp records save order,
        // and the earlier clearAccount call leaves one key per account.
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_History(), Context.MODE_PRIVATE).edit();
        // An empty password is stored as "" without the encrypted text. Otherwise enval is
        // written, and if encryption threw, enval is null; on Android, putString with null acts as
        // remove.
        e.putString(key, md5Password.equals("") ? "" : enval);
        e.apply();
    }

    /**
     * 读取账号记录，按存储时间从新到旧排列
     */
    public static List<Map<String, String>> loadAccountHistory() {
        List<Map<String, String>> accountList = new ArrayList<>();
        // Each value is decrypted, and an entry whose decryption throws is left out of the result.
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(getSP_History(), Context.MODE_PRIVATE).getAll();
        Map<String, String> tempMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                tempMap.put(entry.getKey(), BGAES.decrypt((String) entry.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Map.Entry<String, String>> sortedEntries = new ArrayList<Map.Entry<String, String>>(tempMap.entrySet());
        // Sorts keys descending as strings. While the millisecond prefixes have the same number of
        // digits, text order matches time order, so the newest entry comes first; for example,
        // "200,b" sorts before "100,a".
        Collections.sort(sortedEntries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o2.getKey().compareTo(o1.getKey()));
            }
        });
        for (Map.Entry<String,String> item : sortedEntries) {
            if (item.getKey() == null && item.getKey() == "") continue;
            // Takes the account part after the first comma, up to any further comma.
            String key = item.getKey().split(",")[1];
            String val = item.getValue();
            // Entries whose decrypted value is null are skipped. Each kept entry becomes its own
            // single-key map of account to decrypted value.
            if (val != null) {
                Map<String, String> accountEntry = new HashMap<>();
                accountEntry.put(key, val);
                accountList.add(accountEntry);
            }
        }
        return accountList;
    }

    /**
     * 存储token
     */
    public static void saveToken(String txId, String token) {
        String enval = null;
        try {
            enval = BGAES.encrypt(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_Token(), Context.MODE_PRIVATE).edit();
        // clear() runs before the put, so this store holds at most one account at a time;
        // loadToken relies on that by reading the first entry.
        e.clear();
        e.putString(txId, enval);
        e.apply();

        // 游戏内且与sdk登录态为同一账号时，同步更新sdk登录态
        if (BGSession.isIsInsideGame()) {
            String[] sdkToken = loadSDKToken();
            if (sdkToken != null && sdkToken.length > 0) {
                String sdkTxId = sdkToken[0];
                if (txId.equals(sdkTxId)) {
                    saveSDKToken(txId, token);
                }
            }
        }
    }

    /**
     * 读取token，游戏内账号与sdk登录态为同一账号时返回sdk登录态
     */
    public static String[] loadToken() {
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(getSP_Token(), Context.MODE_PRIVATE).getAll();
        if (map.size() > 0) {
            // 需要判断游戏登录态跟内部存储的sdk登录态是否是同一个
            String[] token = new String[2];
            try {
                // If decryption throws, there is no usable token.
                token = new String[]{(String) map.keySet().toArray()[0], BGAES.decrypt((String) map.values().toArray()[0])};
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Inside a game, a matching account id in the SDK store takes priority, so the caller
            // gets the SDK's copy of the token for that account.
            if (BGSession.isIsInsideGame()) {
                String insideTxId = token[0];
                String[] sdkToken = loadSDKToken();
                if (sdkToken != null && sdkToken.length > 0) {
                    String sdkTxId = sdkToken[0];
                    if (insideTxId.equals(sdkTxId)) {
                        // 当游戏内账号与内部存储的账号相同时，返回内部的sdk登录态
                        return sdkToken;
                    }
                }
            }

            return token;
        } else {
            // 游戏内没有保存登录态且不在切换账号时，读取sdk登录态
            if (BGSession.isIsInsideGame() && map.size() == 0 && !BGSession.isSwitching() ) {
                return loadSDKToken();
            }
        }
        return null;
    }

    // 读取sdk登录态
    private static String[] loadSDKToken() {
        // Uses the unprefixed name, so this reads the SDK's own store whatever the inside-game
        // prefix is. If decryption throws, the result is a two-element array of nulls rather than
        // null, and a caller comparing its id against a null id finds no match.
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(SP_Token, Context.MODE_PRIVATE).getAll();
        if (map.size() > 0) {
            String[] token = new String[2];
            try {
                token = new String[]{(String) map.keySet().toArray()[0], BGAES.decrypt((String) map.values().toArray()[0])};
            } catch (Exception e) {
                e.printStackTrace();
            }
            return token;
        }
        return null;
    }

    // 保存sdk登录态
    private static void saveSDKToken(String txId, String token) {
        String enval = null;
        try {
            enval = BGAES.encrypt(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes the unprefixed store and replaces whatever account it held.
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(SP_Token, Context.MODE_PRIVATE).edit();
        e.clear();
        e.putString(txId, enval);
        e.apply();
    }

    /**
     * 清除token
     */
    public static void clearToken() {
        // Clears the store named by getSP_Token; inside a game, this leaves the unprefixed SDK
        // store untouched.
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_Token(), Context.MODE_PRIVATE).edit();
        e.clear();
        e.apply();
    }

    /**
     * 清除账号
     */
    public static void clearAccount(String account) {
        // Scans the current history keys and removes every key whose part after the first comma
        // equals account, so duplicates are removed too. Each removal uses its own editor.
        Map<String, ?> map = BGSession.getApplicationContext().getSharedPreferences(getSP_History(), Context.MODE_PRIVATE).getAll();
        for (String key : map.keySet()) {
            // Matches the account after the comma of the "<millis>,<account>" key.
            if (key.substring(key.indexOf(",") + 1).equals(account)) {
                SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_History(), Context.MODE_PRIVATE).edit();
                e.remove(key);
                e.apply();
            }
        }
    }

    /**
     * 存储热修复信息
     */
    public static void saveAndUpdateHotFixPathInfo(List<Patch> patchs) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_HotFix(), Context.MODE_PRIVATE).edit();
        // clear() runs first, so afterwards the store holds exactly the given patches keyed by
        // md5. If two patches share an md5, the later file wins.
        e.clear();
        for (Patch patch : patchs) {
            e.putString(patch.getMd5(), patch.getFile());
        }
        e.apply();
    }

    /**
     * 读取热修复信息
     */
    public static List<Patch> loadHotFixPathInfo() {
        SharedPreferences sharedPreferences = BGSession.getApplicationContext().getSharedPreferences(getSP_HotFix(), Context.MODE_PRIVATE);
        Map<String, ?> map = sharedPreferences.getAll();
        List<Patch> patches = new ArrayList<>();
        // Rebuilds each Patch from an md5 key and its file value; the list follows the iteration
        // order of the returned map.
        for (String key : map.keySet()) {
            Patch patch = new Patch();
            patch.setMd5(key);
            patch.setFile((String) map.get(key));
            patches.add(patch);
        }
        return patches;
    }

    /**
     * 保存实名成功的时间
     */
    public static void savePassRealnameTime(long time) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_RealName(), Context.MODE_PRIVATE).edit();
        // Holds a single value under real_name; loadPassRealnameTime returns 0 when none has been
        // saved.
        e.clear();
        e.putLong("real_name", time);
        e.apply();
    }

    /**
     * 读取实名成功的时间
     */
    public static long loadPassRealnameTime() {
        return BGSession.getApplicationContext().getSharedPreferences(getSP_RealName(), Context.MODE_PRIVATE).getLong("real_name", 0L);
    }

    /**
     * 保存自定义信息
     */
    public static void saveCustom(String key, String val) {
        SharedPreferences.Editor e = BGSession.getApplicationContext().getSharedPreferences(getSP_Custom(), Context.MODE_PRIVATE).edit();
        e.putString(key, val);
        e.apply();
    }

    /**
     * 读取自定义信息
     */
    public static String loadCustom(String key) {
        // Returns "" when the key is absent.
        return BGSession.getApplicationContext().getSharedPreferences(getSP_Custom(), Context.MODE_PRIVATE).getString(key, "");
    }
}
