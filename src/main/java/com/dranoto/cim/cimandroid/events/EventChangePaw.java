/*
 * Carries a current and a new string value; the constructor takes the current one first and the
 * new one second.
 */
package com.dranoto.cim.cimandroid.events;

public class EventChangePaw {
    private String mPaw;
    private String mNewPaw;
    public EventChangePaw(String nowPaw,String newPaw){
        mNewPaw=newPaw;
        mPaw=nowPaw;
    }
    public String getmPaw(){
        return mPaw;
    }
    public String getmNewPaw(){
        return mNewPaw;
    }
}
