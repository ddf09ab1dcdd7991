package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Article {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private String articleId;
    private String parentId;
    private String journalId;
    private String journalName;
    private String topic;
    private Integer langCode;
    private String langName;
    private String title;
    private String digest;
    private String source;
    private String publishDate;
    private String coverLink;
    private Integer thumbCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getJournalName() {
        return journalName;
    }

    public void setJournalName(String journalName) {
        this.journalName = journalName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Integer getLangCode() {
        return langCode;
    }

    public void setLangCode(Integer langCode) {
        this.langCode = langCode;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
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

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public Integer getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(Integer thumbCount) {
        this.thumbCount = thumbCount;
    }

    @Generated(hash = 596997814)
    public Article(long id, String articleId, String parentId, String journalId,
            String journalName, String topic, Integer langCode, String langName,
            String title, String digest, String source, String publishDate,
            String coverLink, Integer thumbCount) {
        this.id = id;
        this.articleId = articleId;
        this.parentId = parentId;
        this.journalId = journalId;
        this.journalName = journalName;
        this.topic = topic;
        this.langCode = langCode;
        this.langName = langName;
        this.title = title;
        this.digest = digest;
        this.source = source;
        this.publishDate = publishDate;
        this.coverLink = coverLink;
        this.thumbCount = thumbCount;
    }

    @Generated(hash = 742516792)
    public Article() {
    }
}
