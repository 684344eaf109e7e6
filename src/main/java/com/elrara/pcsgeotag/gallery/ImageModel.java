/*
 * A plain mutable bean. The path and time start null and the selection flag starts false until the
 * setters fill them.
 */
package com.elrara.pcsgeotag.gallery;

import java.util.Date;

/**
 * One photo of the gallery: its file path, its file time and whether it is selected.
 */
public class ImageModel {
    /**
     * Kept as a string path rather than a File or Uri.
     */
    private String image;
    private Date timestamp;
    private boolean selected;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
