// Stand-in for the iFlytek speech SDK's RecognizerDialog: no microphone or speech service; show() "hears" the text in spoken (none when null), reports it and the end on the main looper, and closes.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
    public static String spoken;
    private RecognizerDialogListener listener;
    private String engine;
    private SpeechConfig.RATE rate;

    public RecognizerDialog(Context context, String params) {
        super(context);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
        this.engine = engine;
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
        this.rate = rate;
    }

    @Override
    public void show() {
        super.show();
        final String text = spoken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (text != null) {
                    ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
                    results.add(new RecognizerResult(text));
                    // All the text comes in a single onResults call flagged last, while the SDK's
                    // dialog can report it in several pieces.
                    listener.onResults(results, true);
                }
                listener.onEnd(null);
                dismiss();
            }
        });
    }
}
