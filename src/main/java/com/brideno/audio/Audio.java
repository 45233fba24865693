package com.brideno.audio;

/**
 * An audio resource to play: its title and address.
 */
public class Audio {
    private final String title;
    private final String url;

    public Audio(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
