/*
 * Plain holder of a movie's text fields, each null until its setter runs. The adapters, the
 * slider, openDetail and FavoritesDb all read and write it only through the accessors. Every field
 * is a String, so default serialization covers them all.
 */
package com.app.model;

import java.io.Serializable;

/**
 * One movie as the lists, the detail screen and the favourites carry it. Serializable so a list
 * of them can travel in a fragment's arguments.
 */
public class MovieItem implements Serializable {
    /**
     * FavoritesDb keys rows by this value, and openDetail passes it as "unid".
     */
    private String id;
    private String name;
    /**
     * Kept as text, and MovieAdapter sets it straight into a TextView.
     */
    private String rating;
    private String thumbnail;
    private String description;
    private String detail;
    /**
     * Saved in the favourites column contun but not passed to the detail screen.
     */
    private String content;
    /**
     * This field and the URL fields below have no favourites column, so items loaded from
     * FavoritesDb have them null.
     */
    private String flag;
    private String directUrl;
    private String downloadUrl;
    private String trailerUrl;

    /**
     * FavoritesDb builds items with this constructor and fills them through the setters.
     */
    public MovieItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }
}
