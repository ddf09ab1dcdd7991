package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Description：书签表
 */
@Entity
public class BookMark {
    @Id(autoincrement = true)
    private long id;
    @Unique
    private String journalId;//图书id
    private String title;//图书标题
    private long lastestTime;//最新访问时间
    private String position;//当前访问位置
    private int progress;//访问进度
    private int bookMarkNum;
    private String coverLink;
    private String marks;//书签

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public int getBookMarkNum() {
        return bookMarkNum;
    }

    public void setBookMarkNum(int bookMarkNum) {
        this.bookMarkNum = bookMarkNum;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getLastestTime() {
        return lastestTime;
    }

    public void setLastestTime(long lastestTime) {
        this.lastestTime = lastestTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    @Generated(hash = 39921121)
    public BookMark(long id, String journalId, String title, long lastestTime,
            String position, int progress, int bookMarkNum, String coverLink,
            String marks) {
        this.id = id;
        this.journalId = journalId;
        this.title = title;
        this.lastestTime = lastestTime;
        this.position = position;
        this.progress = progress;
        this.bookMarkNum = bookMarkNum;
        this.coverLink = coverLink;
        this.marks = marks;
    }

    @Generated(hash = 1122150891)
    public BookMark() {
    }
}
