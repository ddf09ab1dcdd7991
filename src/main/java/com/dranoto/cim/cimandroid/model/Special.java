package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Special {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private String specialId;
    private String title;
    private String digest;
    private String author;
    private String coverLink;
    private Integer sequence;
    private Long lastUpdateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Generated(hash = 224726391)
    public Special(long id, String specialId, String title, String digest,
            String author, String coverLink, Integer sequence,
            Long lastUpdateTime) {
        this.id = id;
        this.specialId = specialId;
        this.title = title;
        this.digest = digest;
        this.author = author;
        this.coverLink = coverLink;
        this.sequence = sequence;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Generated(hash = 893627082)
    public Special() {
    }
}
