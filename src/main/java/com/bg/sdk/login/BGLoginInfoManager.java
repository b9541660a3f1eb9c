package com.bg.sdk.login;

import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;

import java.util.List;
import java.util.Map;

/**
 * 登录信息与账号记录的存取
 */
public class BGLoginInfoManager {

    /**
     * 账号记录，每条为{account: md5密码}，从新到旧
     */
    public static List<Map<String, String>> loadAccountHistory() {
        return BGSPHelper.loadAccountHistory();
    }

    public static void delLoginInfo(String account) {
        BGSPHelper.clearAccount(account);
    }

    /**
     * 保存登录态：当前登录信息、token，以及（初始化要求保存时）账号记录
     */
    public static void saveLoginInfo(BGLoginInfo info, String md5Pwd) {
        BGSession.setLoginInfo(info);
        BGSPHelper.saveToken(info.getUserId(), info.getAuthorizeCode());
        if (BGSession.getInitModel().getIs_save_account() == 1) {
            BGSPHelper.saveAccountHistory(info.getAccount(), md5Pwd);
        }
    }
}
