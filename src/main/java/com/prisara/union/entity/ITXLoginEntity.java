/*
 * Plain data for one login result. It arrives from the channel through the login listener,
 * ITXUnionSDK stores it in ITXSession, and getITXUserInfo copies each field into JSON.
 */
package com.prisara.union.entity;

/**
 * 登录成功后返回给游戏的登录信息
 */
public class ITXLoginEntity {
    private String userId;//用户id
    private String authorizeCode;//登录token
    private String ext;//扩展字段
    /**
     * Defaults to false and age to 0, while the string fields start null and so drop out of the
     * JSON until set.
     */
    private boolean firstLogin;//是否首次登录（新注册）
    private int age;//年龄
    private String packageId;//包id
    private String adPositionId;//广告位id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
