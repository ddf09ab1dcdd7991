/*
 * Wraps one integer message value, fixed at construction with no setter.
 */
package com.dranoto.cim.cimandroid.events;

public class EventRegisterSu {
    private int mMsg;
    public EventRegisterSu(int msg){
        mMsg=msg;
    }
    public int getMsg(){
        return mMsg;
    }
}
