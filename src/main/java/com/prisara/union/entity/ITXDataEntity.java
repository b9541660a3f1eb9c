/*
 * Role data the game builds for reporting. The private constructor leaves create() as the only way
 * to make one, and each setter returns this so that calls chain, as in
 * create().setDataType(1).setRoleId(id).
 */
package com.prisara.union.entity;

/**
 * 游戏上报的角色数据，通过create()和链式setter构建
 */
public class ITXDataEntity {
    /**
     * Stays 0 unless set, and 0 is neither of the two listed types.
     */
    private int dataType;//上报类型，1：创角 2：升级
    /**
     * The string fields start empty rather than null, so an unset field reads as an empty string
     * until a setter passes another value, null included.
     */
    private String ext = "";//扩展字段
    private String roleId = "";//角色ID
    private String roleLevel = "";//角色等级
    private String serverId = "";//服务器ID
    private String serverName = "";//服务器名称
    private String roleName = "";//角色名称

    private ITXDataEntity() {
    }

    /**
     * 创建上报数据对象
     */
    public static ITXDataEntity create() {
        return new ITXDataEntity();
    }

    public int getDataType() {
        return dataType;
    }

    public ITXDataEntity setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public ITXDataEntity setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public ITXDataEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public ITXDataEntity setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public ITXDataEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public ITXDataEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public ITXDataEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }
}
