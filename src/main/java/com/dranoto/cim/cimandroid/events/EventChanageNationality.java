/*
 * Pairs a nationality text with its numeric id, both fixed at construction; the getters are
 * spelled in lowercase as getnationality and getnationalityId.
 */
package com.dranoto.cim.cimandroid.events;

/**
 * Description：国籍改变
 */

public class EventChanageNationality {
    private String mNationality;
    private int mNationalityId;
    public EventChanageNationality(String nationality,int id){
        mNationality=nationality;
        mNationalityId=id;
    }
    public String getnationality(){
        return mNationality;
    }
    public int getnationalityId(){return mNationalityId;}
}
