package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Record {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private Integer recordId;
    private String userId;
    private String refType;
    private String refId;
    private String recordType;
    private String content;
    private Long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Generated(hash = 1808275729)
    public Record(long id, Integer recordId, String userId, String refType,
            String refId, String recordType, String content, Long createTime) {
        this.id = id;
        this.recordId = recordId;
        this.userId = userId;
        this.refType = refType;
        this.refId = refId;
        this.recordType = recordType;
        this.content = content;
        this.createTime = createTime;
    }

    @Generated(hash = 477726293)
    public Record() {
    }
}
