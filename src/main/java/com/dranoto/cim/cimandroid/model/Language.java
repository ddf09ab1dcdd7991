package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Language {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private int languageId;
    private String nameCn;
    private String nameEn;
    private String shortEn;
    private Integer sequence;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getShortEn() {
        return shortEn;
    }

    public void setShortEn(String shortEn) {
        this.shortEn = shortEn;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Generated(hash = 1083388827)
    public Language(long id, int languageId, String nameCn, String nameEn,
            String shortEn, Integer sequence) {
        this.id = id;
        this.languageId = languageId;
        this.nameCn = nameCn;
        this.nameEn = nameEn;
        this.shortEn = shortEn;
        this.sequence = sequence;
    }

    @Generated(hash = 1478671802)
    public Language() {
    }
}
