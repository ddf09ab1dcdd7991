/*
 * Wraps one integer message value that cannot change after construction.
 */
package com.dranoto.cim.cimandroid.events;

public class EventChangeMainFr {
    private int mMsg;
    public EventChangeMainFr(int msg){
        mMsg=msg;
    }
    public int getMsg(){
        return mMsg;
    }
}
