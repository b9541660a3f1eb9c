/*
 * Holds one payment order's details for the game-side caller. create() returns an empty instance
 * and most setters return this, so a whole order can be built as one chain. BGPayAction copies the
 * fields into request parameters. After a successful order it stamps classCreateTime and saves the
 * object as JSON through Gson, and BGOrderManager later reads that JSON back to purge old records.
 */
package com.bg.sdk.pay;

public class BGOrderInfo {
    private String tradeNo;   //商户订单号
    private int money;  //支付金额 单位:分
    private String roleName;   //玩家角色名称
    private String roleLevel; //角色等级
    private String serverId; //玩家所在服务器ID(游戏服服务器ID)
    private String serverName; //玩家所在服务器名称(中文名)
    private String productName;//商品名称
    private String roleId;   //角色ID
    /**
     * These defaults mean product value, notify URL, custom and pay-from go out as empty strings,
     * and currency as "RMB", when the caller never sets them.
     */
    private String productValue = ""; //商品价值
    private String currency = "RMB";//玩家所使用的货币

    private String notifyUrl = "";  //发奖结果通知接口地址
    private String custom = ""; //自定义字段

    /**
     * BGPayAction sends this value as-is only when it equals "1"; anything else, including the
     * default empty string, is sent as "0".
     */
    private String payFrom = "";

    /**
     * Sent as is_vip "1" or "0" by the order and card-list requests, but not by enjoyGame.
     */
    private boolean isVipPay = false;

    /**
     * Milliseconds since the epoch, set by BGPayAction.order when the server accepts an order;
     * BGOrderManager deletes the saved copy once it is more than 48 hours old.
     */
    private Long classCreateTime = 0L;


    /**
     * Callers must go through create(); Gson builds instances by reflection, so reading saved JSON
     * still works.
     */
    private BGOrderInfo() {
    }

    public boolean isVipPay() {
        return isVipPay;
    }

    public BGOrderInfo setVipPay(boolean vipPay) {
        isVipPay = vipPay;
        return this;
    }

    /**
     * 创建订单对象
     *
     * @return 订单对象
     */
    public static BGOrderInfo create() {
        return new BGOrderInfo();
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Only the order and card-list requests send this field; enjoyGame leaves it out.
     */
    public BGOrderInfo setCustom(String custom) {
        this.custom = custom;
        return this;
    }

    /**
     * 获取订单Id
     */
    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * 设置订单Id
     *
     * @param tradeNo cp生成订单id
     */
    public BGOrderInfo setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    /**
     * 获取订单建立时间
     */
    public Long getClassCreateTime() {
        return classCreateTime;
    }

    /**
     * 设置订单建立时间
     *
     * @param classCreateTime 订单建立时间
     */
    public void setClassCreateTime(Long classCreateTime) {
        // Unlike the other setters this returns nothing, so it cannot sit inside a chain.
        this.classCreateTime = classCreateTime;
    }

    /**
     * 获取金额
     */
    public int getMoney() {
        return money;
    }

    /**
     * 设置金额 单位为 分
     */
    public BGOrderInfo setMoney(int money) {
        // Sent as a decimal string, so 600 fen becomes "600".
        this.money = money;
        return this;
    }

    /**
     * 获取角色名称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 设置角色名称
     */
    public BGOrderInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    /**
     * 获取角色等级
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 设置角色等级
     */
    public BGOrderInfo setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * 获取服务器id
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 设置服务器id
     */
    public BGOrderInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * 获取货币单位
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * 设置货币单位
     */
    public BGOrderInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * 获取商品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 设置商品名称
     */
    public BGOrderInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    /**
     * 获取发奖通知地址
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * 设置发奖地址
     */
    public BGOrderInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * 获取玩家角色id
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置玩家角色id
     */
    public BGOrderInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    /**
     * 获取商品价值
     */
    public String getProductValue() {
        return productValue;
    }

    /**
     * 设置商品价值
     */
    public BGOrderInfo setProductValue(String productValue) {
        this.productValue = productValue;
        return this;
    }

    /**
     * 获取服务器名字
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 设置服务器名字
     */
    public BGOrderInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * 获得付款来源
     */
    public String getPayFrom() {
        return payFrom;
    }

    /**
     * See payFrom: only "1" reaches the server unchanged.
     */
    public BGOrderInfo setPayFrom(String payFrom) {
        this.payFrom = payFrom;
        return this;
    }
}
