/*
 * Plain holder for two file paths whose accessors store and return values unchanged, null
 * included. The fields are package-private, so code in this package can also reach them directly.
 */
package com.jalvirel.sdk.model;

public class SpeechAnimationModel {
    String wavFilePath;
    String saveHumanMouthFilePath;

    public String getWavFilePath() {
        return wavFilePath;
    }

    public void setWavFilePath(String wavFilePath) {
        this.wavFilePath = wavFilePath;
    }

    public String getSaveHumanMouthFilePath() {
        return saveHumanMouthFilePath;
    }

    public void setSaveHumanMouthFilePath(String saveHumanMouthFilePath) {
        this.saveHumanMouthFilePath = saveHumanMouthFilePath;
    }
}
