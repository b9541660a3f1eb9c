/*
 * Order the game passes to pay. It is built through create() and setters that each return this, so
 * calls chain.
 */
package com.prisara.union.entity;

/**
 * 游戏传入的订单信息，通过create()和链式setter构建，支付时转为BGOrderInfo
 */
public class ITXOrderEntity {
    /**
     * tradeNo through roleId start null; productValue, custom and payFrom start empty, and
     * currency starts as RMB.
     */
    private String tradeNo;   //商户订单号
    /**
     * In fen, so 6 yuan is 600; an int caps the amount at 2147483647 fen.
     */
    private int money;  //支付金额 单位:分
    private String roleName;   //玩家角色名称
    private String roleLevel; //角色等级
    private String serverId; //玩家所在服务器ID
    private String serverName; //玩家所在服务器名称
    private String productName;//商品名称
    private String roleId;   //角色ID
    private String productValue = ""; //商品价值
    private String currency = "RMB";//玩家所使用的货币
    private String custom = ""; //自定义字段
    private String payFrom = "";//支付来源

    private ITXOrderEntity() {
    }

    /**
     * 创建订单对象
     */
    public static ITXOrderEntity create() {
        return new ITXOrderEntity();
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public ITXOrderEntity setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public int getMoney() {
        return money;
    }

    /**
     * No range check is made: zero or negative amounts are stored as given.
     */
    public ITXOrderEntity setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public ITXOrderEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public ITXOrderEntity setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public ITXOrderEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public ITXOrderEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public ITXOrderEntity setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public ITXOrderEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getProductValue() {
        return productValue;
    }

    public ITXOrderEntity setProductValue(String productValue) {
        this.productValue = productValue;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public ITXOrderEntity setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getCustom() {
        return custom;
    }

    public ITXOrderEntity setCustom(String custom) {
        this.custom = custom;
        return this;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public ITXOrderEntity setPayFrom(String payFrom) {
        this.payFrom = payFrom;
        return this;
    }
}
