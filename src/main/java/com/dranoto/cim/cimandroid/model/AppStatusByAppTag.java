/*
 * Holds an app status record made of a tag, a creation time stored as a long, an integer enable
 * flag and a string id. Each field has a getter and a setter and no logic.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 获取APP状态
 */

public class AppStatusByAppTag {

    private String appTag;
    private long createTime;
    private int enableFlag;
    private String id;

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
