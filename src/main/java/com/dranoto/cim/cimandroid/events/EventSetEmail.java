/*
 * Wraps one email string, fixed at construction and returned by getMsg.
 */
package com.dranoto.cim.cimandroid.events;

public class EventSetEmail {
    private String mMsg;
    public EventSetEmail(String email){
        mMsg=email;
    }
    public String getMsg(){
        return mMsg;
    }
}
