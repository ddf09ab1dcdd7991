/*
 * Read-only holder for the data a QQ login exports: user id, token, expiry, nickname and icon. It
 * has getters only, so a mapper fills the fields.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * QQ 登录的用户信息 (platform.getDb().exportData())
 */
public class QQuser {

    private String userID;
    private String token;
    private long expiresIn;
    private String nickname;
    private String icon;

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
