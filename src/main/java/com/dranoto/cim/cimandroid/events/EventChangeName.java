/*
 * Pairs a name string with an integer, both read-only after construction through getmName and
 * getmMage.
 */
package com.dranoto.cim.cimandroid.events;

public class EventChangeName {
    private String mName;
    private int mMage;
    public EventChangeName(String name,int mage){
        mName=name;
        mMage=mage;
    }
    public String getmName(){
        return mName;
    }
    public int getmMage(){
        return mMage;
    }
}
