package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Hsk {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private Integer hskId;
    private String title;
    private String titleEn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getHskId() {
        return hskId;
    }

    public void setHskId(Integer hskId) {
        this.hskId = hskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    @Generated(hash = 628538693)
    public Hsk(long id, Integer hskId, String title, String titleEn) {
        this.id = id;
        this.hskId = hskId;
        this.title = title;
        this.titleEn = titleEn;
    }

    @Generated(hash = 1589162080)
    public Hsk() {
    }
}
