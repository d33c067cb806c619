/*
 * Holds the text and image paths that the product detail screen shows for one drink or food. Every
 * field is a plain string, null until set.
 */
package com.jaldara.revamp.item;

/**
 * What the product detail screen shows of one drink or food.
 */
public class DrinkFoodItem {
    private String imagePath;
    private String name;
    private String type;
    private String summary;
    private String description;
    /**
     * A second image path, kept separate from imagePath.
     */
    private String thumbnailPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
