package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Nationality {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private Integer nationalityId;
    private String title;
    private String titleEn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(Integer nationalityId) {
        this.nationalityId = nationalityId;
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

    @Generated(hash = 943455351)
    public Nationality(long id, Integer nationalityId, String title,
            String titleEn) {
        this.id = id;
        this.nationalityId = nationalityId;
        this.title = title;
        this.titleEn = titleEn;
    }

    @Generated(hash = 1651252690)
    public Nationality() {
    }
}
