/*
 * Holds one report of a game role's state, built by calling create() and then chaining setters,
 * each of which returns the same object. create() stamps the creation time in milliseconds once
 * and no setter changes it, so the time reflects when the report was built, not when it was sent.
 * String fields start as empty strings, so an unset field is sent as empty text rather than null
 * when BGReportManager.reportData copies every getter into its request parameters.
 */
package com.bg.sdk.report;

/**
 * 游戏上报的角色数据，通过create()和链式setter构建，create()时记录创建时间
 */
public class BGDataEntity {
    /**
     * Stays 0 when setDataType is never called.
     */
    private int dataType;//上报类型
    private String ext = "";//扩展字段
    private String roleId = "";//角色ID
    private String roleLevel = "";//角色等级
    private String serverId = "";//服务器ID
    private String serverName = "";//服务器名称
    private String roleName = "";//角色名称
    private long dataCreateTime;//创建时间（毫秒）

    /**
     * Private so every instance goes through create() and gets its creation time.
     */
    private BGDataEntity() {
    }

    /**
     * 创建上报数据对象
     */
    public static BGDataEntity create() {
        BGDataEntity dataEntity = new BGDataEntity();
        dataEntity.dataCreateTime = System.currentTimeMillis();
        return dataEntity;
    }

    public long getDataCreateTime() {
        return dataCreateTime;
    }

    public int getDataType() {
        return dataType;
    }

    public BGDataEntity setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public BGDataEntity setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public BGDataEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public BGDataEntity setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public BGDataEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public BGDataEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public BGDataEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }
}
