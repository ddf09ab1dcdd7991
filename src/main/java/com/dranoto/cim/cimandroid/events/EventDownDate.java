/*
 * Bundles a message string, an integer flag, a list of Article objects and a journal id into one
 * object with getters only. The list is kept by reference, so a sender and a receiver share the
 * same list.
 */
package com.dranoto.cim.cimandroid.events;

import com.dranoto.cim.cimandroid.model.Article;

import java.util.List;

/**
 * Description：下载
 */

public class EventDownDate {
    private String mMage;
    private int flag;
    private List<Article> articles;
    private String journalId;
    public EventDownDate(String mage,int flag,List<Article> articles,String journalId){
        this.flag=flag;
        mMage=mage;
        this.articles=articles;
        this.journalId=journalId;
    }
    public String getMage(){
        return mMage;
    }
    public int getflag(){
        return flag;
    }
    public List<Article> getArticles(){
        return articles;
    }
    public String getJournalId(){
        return journalId;
    }
}
