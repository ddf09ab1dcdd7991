/*
 * Stand-in for the Baidu speech synthesis SDK's licence check result: the licence check is
 * refused, always.
 */
package com.baidu.tts.auth;

public class AuthInfo {

    public boolean isSuccess() {
        return false;
    }
}
