/*
 * Reports download progress as a position reached and a total, tagged with a journal id. No ratio
 * is computed here, so a receiver must divide the two values itself.
 */
package com.dranoto.cim.cimandroid.events;

public class EventUtil {
    private int fofar;//下载位置
    private int total;//总共
    private String journalId;

    public EventUtil(int fofar,int total,String jonurId){
        this.fofar=fofar;
        this.total=total;
        journalId=jonurId;
    }
    public int getFofar(){
        return fofar;
    }
    public int getTotal(){
        return total;
    }
    public String getJournalId(){
        return journalId;
    }

}
