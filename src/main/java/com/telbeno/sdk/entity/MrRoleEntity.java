/*
 * Immutable role record for SdkApi.sendRoleData: a type, the role id and name, and the server
 * name, all strings set once in the constructor.
 */
package com.telbeno.sdk.entity;

public class MrRoleEntity {

    private final String type;
    private final String roleid;
    private final String roleName;
    private final String serverName;

    public MrRoleEntity(String type, String roleid, String roleName, String serverName) {
        this.type = type;
        this.roleid = roleid;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getType() {
        return type;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
