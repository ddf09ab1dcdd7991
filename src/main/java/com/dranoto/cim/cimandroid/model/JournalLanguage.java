/*
 * Holds a set of texts tied to one language code: a normal title, a normal detail, a short title
 * and a short detail. Every field has a getter and a setter with no validation, so null strings
 * and any integer code are accepted.
 */
package com.dranoto.cim.cimandroid.model;

public class JournalLanguage {
    private String titleNormal;
    private String detailNormal;
    private String titleShort;
    private String detailShort;
    private int languCode;
    /**
     * Leaves every string null and the code at zero until the setters are called.
     */
    public JournalLanguage(){

    }

    /**
     * Takes its arguments in the order normal title, normal detail, short title, short detail,
     * code; because the four strings share one type, swapping two of them still compiles.
     */
    public JournalLanguage(String titleNormal, String detailNormal, String titleShort, String detailShort, int languCode) {
        this.titleNormal = titleNormal;
        this.detailNormal = detailNormal;
        this.titleShort = titleShort;
        this.detailShort = detailShort;
        this.languCode = languCode;
    }

    public String getTitleNormal() {
        return titleNormal;
    }

    public void setTitleNormal(String titleNormal) {
        this.titleNormal = titleNormal;
    }

    public String getDetailNormal() {
        return detailNormal;
    }

    public void setDetailNormal(String detailNormal) {
        this.detailNormal = detailNormal;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public String getDetailShort() {
        return detailShort;
    }

    public void setDetailShort(String detailShort) {
        this.detailShort = detailShort;
    }

    public int getLanguCode() {
        return languCode;
    }

    public void setLanguCode(int languCode) {
        this.languCode = languCode;
    }
}
