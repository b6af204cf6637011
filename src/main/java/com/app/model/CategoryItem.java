/*
 * Holds one category's id, name and image link, each null until set. CategoryAdapter shows the
 * name and image and passes all three on a click.
 */
package com.app.model;

/**
 * One genre: its id, its name and its image.
 */
public class CategoryItem {
    private String id;
    private String name;
    private String thumbnail;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
