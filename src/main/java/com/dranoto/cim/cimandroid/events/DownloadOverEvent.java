/*
 * Carries one flag that says whether a load has finished; it can be given at construction or
 * changed later through the setter.
 */
package com.dranoto.cim.cimandroid.events;

public class DownloadOverEvent {
    private boolean isLoadOver;

    public DownloadOverEvent(boolean isLoadOver) {
        this.isLoadOver = isLoadOver;
    }

    public DownloadOverEvent() {
    }

    public boolean isLoadOver() {
        return isLoadOver;
    }

    public void setLoadOver(boolean loadOver) {
        isLoadOver = loadOver;
    }
}
