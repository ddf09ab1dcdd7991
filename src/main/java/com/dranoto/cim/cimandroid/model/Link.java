/*
 * Read-only friendly link: a title in two languages, a QR code link and a web link. It has no
 * setters, so something outside the class fills it.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 友情链接
 */
public class Link {

    private String title;
    private String titleEn;
    private String qrLink;
    private String webLink;

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getQrLink() {
        return qrLink;
    }

    public String getWebLink() {
        return webLink;
    }
}
