package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class ArticleMenu {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private String title;
    private String titleEn;
    private Integer favourite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    @Generated(hash = 63037811)
    public ArticleMenu(long id, String title, String titleEn, Integer favourite) {
        this.id = id;
        this.title = title;
        this.titleEn = titleEn;
        this.favourite = favourite;
    }

    @Generated(hash = 1586199013)
    public ArticleMenu() {
    }
}
