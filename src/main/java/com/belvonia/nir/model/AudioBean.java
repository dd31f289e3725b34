package com.belvonia.nir.model;

/**
 * One track: its name, the URL (or a downloaded file's path) it plays from, and its id.
 */
public class AudioBean {
    private String audioName, audioUrl, audioId;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }
}
