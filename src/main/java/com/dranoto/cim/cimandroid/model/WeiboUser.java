/*
 * Read-only holder for one Weibo login's user data. Its fields match WeiXinUser's, except that
 * gender takes the place of unionid. Values get in only by reflection, since there are no setters.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 微博登录的用户信息 (platform.getDb().exportData())
 */
public class WeiboUser {

    private String userID;
    private String token;
    private long expiresIn;
    private String nickname;
    private String icon;
    private String refresh_token;
    private String gender;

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

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getGender() {
        return gender;
    }
}
