/*
 * Holds a list of integers; the getter returns the same list reference the constructor received,
 * so changes to it show through both.
 */
package com.dranoto.cim.cimandroid.events;

import java.util.List;

public class EventChangeLanguage {
    private List<Integer> mMage;
    public EventChangeLanguage(List<Integer> mage){
        mMage=mage;
    }
    public List<Integer> getMage(){
        return mMage;
    }
}
