package com.dranoto.cim.cimandroid.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签页码列表与字符串互转，格式为 "L" 加每项后跟 "#"，例如 [3, 7] 即 "L3#7#"
 */
public class ListToStringUtil {

    public static String ListToString(List<?> list) {
        StringBuilder builder = new StringBuilder("L");
        for (Object item : list) {
            builder.append(item).append("#");
        }
        return builder.toString();
    }

    /**
     * The items come back as Strings; null gives null (no bookmark stored).
     */
    public static List<Object> StringToList(String text) {
        if (text == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (String item : text.replace("L", "").split("#")) {
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }
}
