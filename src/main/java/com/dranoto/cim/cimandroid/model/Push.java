package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Push {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private Integer pushId;
    private String articleId;
    private String title;
    private String digest;
    private String source;
    private String coverLink;
    private String publishDate;
    private String journalIssue;
    private Long lastUpdateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getPushId() {
        return pushId;
    }

    public void setPushId(Integer pushId) {
        this.pushId = pushId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getJournalIssue() {
        return journalIssue;
    }

    public void setJournalIssue(String journalIssue) {
        this.journalIssue = journalIssue;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Generated(hash = 1003000403)
    public Push(long id, Integer pushId, String articleId, String title,
            String digest, String source, String coverLink, String publishDate,
            String journalIssue, Long lastUpdateTime) {
        this.id = id;
        this.pushId = pushId;
        this.articleId = articleId;
        this.title = title;
        this.digest = digest;
        this.source = source;
        this.coverLink = coverLink;
        this.publishDate = publishDate;
        this.journalIssue = journalIssue;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Generated(hash = 144585721)
    public Push() {
    }
}
