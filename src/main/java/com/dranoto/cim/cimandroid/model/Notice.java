/*
 * Read-only system message: title, source, content and creation time.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 系统消息
 */
public class Notice {

    private String title;
    private String source;
    private String content;
    private long createTime;//秒

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    /**
     * The value is in seconds; multiply by 1000 before building a java.util.Date.
     */
    public long getCreateTime() {
        return createTime;
    }
}
