package com.dranoto.cim.cimandroid.utils;

/**
 * 格式校验
 */
public class FormatUtil {

    /**
     * An empty or null text is no e-mail.
     */
    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
