/*
 * getSpeechSynthesizer keeps one SpeechSynthesizer per application context and sets its pitch from
 * the voice type on every call. The TextToSpeech engine starts asynchronously, so text requested
 * before onInit is queued and spoken once the engine reports success. All synthesizer methods are
 * synchronized, so speak, setPitch and onInit never interleave.
 */
package com.lanriren.planetoid.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.lanriren.planetoid.global.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice broadcasts through the system text-to-speech engine. Voice type 0 is the women's voice,
 * the others the men's.
 */
public class TtsUtils {

    private static SpeechSynthesizer sSynthesizer;
    private static Context sContext;

    /**
     * One synthesizer per application.
     */
    public static synchronized SpeechSynthesizer getSpeechSynthesizer(Context context, int voiceType) {
        // Application contexts are compared by identity, so the same application context reuses
        // the existing engine.
        if (sSynthesizer == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sSynthesizer = new SpeechSynthesizer(sContext);
        }
        // Example: VOICE_BROADCAST_TYPE_0 gives pitch 1.3, above the normal 1.0; every other type
        // gives 0.8.
        sSynthesizer.setPitch(voiceType == Config.RunSettingConfig.VOICE_BROADCAST_TYPE_0 ? 1.3f : 0.8f);
        return sSynthesizer;
    }

    /**
     * Starts the engine ahead of the first broadcast.
     */
    public static void initialTtsData(Context context) {
        getSpeechSynthesizer(context, Config.RunSettingConfig.getVoiceType());
    }

    public static class SpeechSynthesizer implements TextToSpeech.OnInitListener {
        private final TextToSpeech mTts;
        private boolean mReady;
        /**
         * Holds the pitch chosen before the engine is ready, so onInit can apply it.
         */
        private float mPitch = 1f;
        /** Texts asked for before the engine is ready; spoken once it is. */
        private final List<String> mPending = new ArrayList<>();

        SpeechSynthesizer(Context context) {
            mTts = new TextToSpeech(context, this);
        }

        @Override
        public synchronized void onInit(int status) {
            // Any status other than SUCCESS leaves mReady false, and the queued texts are dropped
            // unspoken.
            mReady = status == TextToSpeech.SUCCESS;
            if (mReady) {
                mTts.setPitch(mPitch);
                for (String text : mPending) {
                    // QUEUE_ADD keeps the texts in the order they were requested, and each text
                    // also serves as its own utterance id.
                    mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
                }
            }
            mPending.clear();
        }

        synchronized void setPitch(float pitch) {
            mPitch = pitch;
            if (mReady) {
                mTts.setPitch(pitch);
            }
        }

        public synchronized void speak(String text) {
            // Null or empty text is ignored.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (mReady) {
                mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
            } else {
                mPending.add(text);
            }
        }
    }
}
