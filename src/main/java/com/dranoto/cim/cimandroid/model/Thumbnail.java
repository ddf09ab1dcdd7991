package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Thumbnail {

    @Id(autoincrement = true)
    private Long id;
    private String journalPath;
    private int page;
    private boolean isMark;

    public boolean getIsMark() {
        return isMark;
    }

    public void setIsMark(boolean isMark) {
        this.isMark = isMark;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getJournalPath() {
        return journalPath;
    }

    public void setJournalPath(String journalPath) {
        this.journalPath = journalPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1059799980)
    public Thumbnail(Long id, String journalPath, int page, boolean isMark) {
        this.id = id;
        this.journalPath = journalPath;
        this.page = page;
        this.isMark = isMark;
    }

    @Generated(hash = 477882134)
    public Thumbnail() {
    }
}
