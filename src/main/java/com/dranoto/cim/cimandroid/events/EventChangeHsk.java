/*
 * Holds a text value and an integer id, both set only by the constructor and read through getters.
 */
package com.dranoto.cim.cimandroid.events;

public class EventChangeHsk {
    private String mMage;
    private int id;
    public EventChangeHsk(String mage,int id){
        this.id=id;
        mMage=mage;
    }
    public String getMage(){
        return mMage;
    }
    public int getId() {
        return id;
    }
}
