/*
 * Immutable carrier of the saved photo's tag list and file path. The list is stored as passed, not
 * copied, so later changes by the sender show through getTags.
 */
package com.calravo.purchase.social.photoprocess.model;

import java.util.List;

/**
 * Posted (EventBus) when the edited photo has been saved: its labels and its file path.
 */
public class PhotoSavedEvent {

    private final List<TagItem> tags;
    private final String path;

    public PhotoSavedEvent(List<TagItem> tags, String path) {
        this.tags = tags;
        this.path = path;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public String getPath() {
        return path;
    }
}
