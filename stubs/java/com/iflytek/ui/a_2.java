// Stand-in for the iFlytek speech SDK's recognizer dialog under its obfuscated name a_2, as the app imports it.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;

public class a_2 extends RecognizerDialog {

    public a_2(Context context, String params) {
        super(context, params);
    }

    public void a(String engine, String params, String grammar) {
        setEngine(engine, params, grammar);
    }

    public void a(SpeechConfig.RATE rate) {
        setSampleRate(rate);
    }

    public void a(RecognizerDialogListener listener) {
        setListener(listener);
    }
}
