/*
 * Stand-in for the Baidu speech synthesis SDK's engine. The SDK is licensed: auth(...) checks a
 * licence file, and this stand-in stands for a licence check that always refuses. initTts runs the
 * same check, so the engine is never initialised, and speak reports an error to the listener.
 */
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final int ERROR_NOT_INITIALISED = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizerListener listener;
    private boolean initialised;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public void setParam(String key, String value) {
    }

    /** The licence check: always refused. */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public int initTts(TtsMode mode) {
        initialised = auth(mode).isSuccess();
        return initialised ? 0 : ERROR_NOT_INITIALISED;
    }

    public int speak(String text) {
        if (!initialised) {
            if (listener != null) {
                listener.onError("0", new SpeechError(ERROR_NOT_INITIALISED, "engine not initialised"));
            }
            return ERROR_NOT_INITIALISED;
        }
        return 0;
    }

    public int pause() {
        return initialised ? 0 : ERROR_NOT_INITIALISED;
    }

    public int resume() {
        return initialised ? 0 : ERROR_NOT_INITIALISED;
    }

    public int stop() {
        return initialised ? 0 : ERROR_NOT_INITIALISED;
    }
}
