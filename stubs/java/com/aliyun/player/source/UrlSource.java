package com.aliyun.player.source;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: a video given by its address.
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
