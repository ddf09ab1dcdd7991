/*
 * Has no fields, so an instance signals only through its type.
 */
package com.dranoto.cim.cimandroid.events;

public class EventCleanCache {
    public EventCleanCache(){

    }
}
