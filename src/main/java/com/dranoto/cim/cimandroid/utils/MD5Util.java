/*
 * Computes a text's MD5 digest as 32 lowercase hex characters.
 */
package com.dranoto.cim.cimandroid.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要：32 位小写十六进制
 */
public class MD5Util {

    public static String md5(String plain) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 bytes becomes two hex digits, and negative bytes print unsigned,
                // e.g. -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null input's NullPointerException is caught here too and comes out wrapped.
            throw new RuntimeException(e);
        }
    }
}
