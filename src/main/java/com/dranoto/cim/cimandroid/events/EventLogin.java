/*
 * Wraps one integer message value, fixed at construction with no setter.
 */
package com.dranoto.cim.cimandroid.events;

public class EventLogin {
    private int mMsg;
    public EventLogin(int msg){
        mMsg=msg;
    }
    public int getMsg(){
        return mMsg;
    }
}
