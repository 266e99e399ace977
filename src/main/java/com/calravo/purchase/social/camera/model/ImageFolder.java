/*
 * Holds one folder's name, its picture paths in the order they were added, and a selected flag;
 * the first path added is kept as the cover.
 */
package com.calravo.purchase.social.camera.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (MediaStore bucket) of the device's pictures: its name, its newest picture as cover
 * and the paths of its pictures, newest first.
 */
public class ImageFolder {

    private String folderName;
    private String coverPath;
    private final List<String> images = new ArrayList<String>();
    private boolean selected;

    public ImageFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** The cover as a uri the image loader reads (file://...). */
    public String getCoverPath() {
        return coverPath == null ? null : "file://" + coverPath;
    }

    public List<String> getImages() {
        // Returns the backing list itself, so callers see later additions and can change it.
        return images;
    }

    /** Adds a picture; the first one added becomes the cover. */
    public void addImage(String path) {
        // The folder picker adds paths newest first, so the cover is the newest picture.
        if (coverPath == null) {
            coverPath = path;
        }
        images.add(path);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
