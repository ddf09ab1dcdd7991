/*
 * Wraps one integer message value that is fixed at construction and has no setter.
 */
package com.dranoto.cim.cimandroid.events;

public class EventBack {
    private int mMsg;
    public EventBack(int msg){
        mMsg=msg;
    }
    public int getMsg(){
        return mMsg;
    }
}
