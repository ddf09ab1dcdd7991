/*
 * Data holder for a feedback form: a user id, ways to reach the user, and the message text.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 意见反馈
 */
public class Feedback {

    private String userId;
    private String email;
    private String name;
    private String phone;
    private String qq;
    private String wechat;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * phone, qq and wechat have getters but no setters, so no code in this class can fill them;
     * they stay null unless something like a JSON mapper sets the fields directly.
     */
    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
