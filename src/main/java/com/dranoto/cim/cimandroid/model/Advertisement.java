package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Advertisement {

    @Id(autoincrement = true)
    private long id;
    private Integer type;
    @Unique
    private String coverLink;
    private String webLink;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    @Generated(hash = 596738610)
    public Advertisement(long id, Integer type, String coverLink, String webLink) {
        this.id = id;
        this.type = type;
        this.coverLink = coverLink;
        this.webLink = webLink;
    }

    @Generated(hash = 199755335)
    public Advertisement() {
    }
}
