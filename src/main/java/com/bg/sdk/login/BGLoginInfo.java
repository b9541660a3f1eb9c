package com.bg.sdk.login;

import org.json.JSONObject;

/**
 * 登录信息，由登录接口返回的data填充
 */
public class BGLoginInfo {
    private String userId;//tx_id
    private String authorizeCode;//token
    private String account;
    private String ext;
    private boolean firstLogin;
    private int age;
    private String packageId;
    private String adPositionId;
    private String pwd;//服务器返回的md5密码，用于保存账号记录

    public BGLoginInfo(JSONObject data) {
        userId = data.optString("tx_id");
        authorizeCode = data.optString("token");
        account = data.optString("account");
        ext = data.optString("ext");
        firstLogin = data.optInt("is_first") == 1;
        age = data.optInt("age");
        packageId = data.optString("package_id");
        adPositionId = data.optString("ad_position_id");
        pwd = data.optString("pwd");
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getAccount() {
        return account;
    }

    public String getExt() {
        return ext;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public int getAge() {
        return age;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    String getPwd() {
        return pwd;
    }
}
