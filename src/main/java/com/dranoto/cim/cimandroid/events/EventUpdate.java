/*
 * Carries one string value, given at construction or replaced later through setFielLik.
 */
package com.dranoto.cim.cimandroid.events;

public class EventUpdate {

    private String fielLik;

    public EventUpdate(String fielLik) {
        this.fielLik = fielLik;
    }


    public String getFielLik() {
        return fielLik;
    }

    public void setFielLik(String fielLik) {
        this.fielLik = fielLik;
    }
}
