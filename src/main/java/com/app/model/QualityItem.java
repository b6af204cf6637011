package com.app.model;

/**
 * One quality choice: its label and the link it plays.
 */
public class QualityItem {
    private String quality;
    private String link;

    public QualityItem(String quality, String link) {
        this.quality = quality;
        this.link = link;
    }

    public String getQuality() {
        return quality;
    }

    public String getLink() {
        return link;
    }
}
