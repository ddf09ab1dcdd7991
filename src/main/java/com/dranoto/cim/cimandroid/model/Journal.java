package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Journal {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private String journalId;
    private String link;
    private String title;
    private String cover;
    private Integer year;
    private Integer langCode;
    private Integer liveIssue;
    private Integer issue;
    private Long createTime;
    private Long lastUpdateTime;
    private Integer isDel;
    private Integer isDownLoad;
    private long downLoadTime;
    private int progress;//下载进度
    private long totalSize;//下载大小
    private int downid;//下载的id

    public int getDownid() {
        return downid;
    }

    public void setDownid(int downid) {
        this.downid = downid;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(long downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public Integer getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(Integer isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getIssue() {
        return issue;
    }

    public void setIssue(Integer issue) {
        this.issue = issue;
    }

    public Integer getLiveIssue() {
        return liveIssue;
    }

    public void setLiveIssue(Integer liveIssue) {
        this.liveIssue = liveIssue;
    }

    public Integer getLangCode() {
        return langCode;
    }

    public void setLangCode(Integer langCode) {
        this.langCode = langCode;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Generated(hash = 1857190252)
    public Journal(long id, String journalId, String link, String title,
            String cover, Integer year, Integer langCode, Integer liveIssue,
            Integer issue, Long createTime, Long lastUpdateTime, Integer isDel,
            Integer isDownLoad, long downLoadTime, int progress, long totalSize,
            int downid) {
        this.id = id;
        this.journalId = journalId;
        this.link = link;
        this.title = title;
        this.cover = cover;
        this.year = year;
        this.langCode = langCode;
        this.liveIssue = liveIssue;
        this.issue = issue;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.isDel = isDel;
        this.isDownLoad = isDownLoad;
        this.downLoadTime = downLoadTime;
        this.progress = progress;
        this.totalSize = totalSize;
        this.downid = downid;
    }

    @Generated(hash = 670684867)
    public Journal() {
    }
}
