/*
 * Replacement for PlayConfig of the RxAndroidAudio library (com.github.piasy.rxandroidaudio),
 * which no registry here serves. Written from the app's callers: only the raw-resource factory.
 */
package com.github.piasy.rxandroidaudio;

import android.content.Context;
import android.net.Uri;

/**
 * What RxAudioPlayer plays: a raw resource of the app, optionally looping.
 */
public class PlayConfig {

    final Context context;
    final Uri uri;
    final boolean looping;

    private PlayConfig(Builder builder) {
        context = builder.context;
        uri = builder.uri;
        looping = builder.looping;
    }

    /**
     * Plays the raw resource rawId, addressed as android.resource://package/rawId.
     */
    public static Builder res(Context context, int rawId) {
        Builder builder = new Builder();
        builder.context = context;
        builder.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId);
        return builder;
    }

    public static class Builder {
        private Context context;
        private Uri uri;
        private boolean looping;

        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
