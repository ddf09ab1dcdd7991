/*
 * Stand-in for the Baidu speech synthesis SDK's engine modes.
 */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
