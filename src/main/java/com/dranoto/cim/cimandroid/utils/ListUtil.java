package com.dranoto.cim.cimandroid.utils;

import com.dranoto.cim.cimandroid.model.JournalLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定数据列表
 */
public class ListUtil {

    /**
     * The journal editions of the home page strip, in the order of the Language table (by
     * sequence), since the strip index also indexes that table. Entry 0 is language 5.
     */
    public static List<JournalLanguage> getJournalLanguage() {
        List<JournalLanguage> list = new ArrayList<>();
        list.add(new JournalLanguage("中英版", "Chinese-English", "中英", "EN", 5));
        list.add(new JournalLanguage("中法版", "Chinese-French", "中法", "FR", 1));
        list.add(new JournalLanguage("中西版", "Chinese-Spanish", "中西", "ES", 2));
        list.add(new JournalLanguage("中俄版", "Chinese-Russian", "中俄", "RU", 3));
        return list;
    }
}
