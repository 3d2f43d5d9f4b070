/*
 * Implementers write confirmDelete; onDelete forwards to it, and PlaylistActionListener extends
 * this interface under another name.
 */
package com.zenvivel.bed_time_stories.app.callbacks;

import app.data.model.StoryModel;

/**
 * Called to delete a story from the list, after asking the user.
 */
public interface PlaylistDeleteListener {
    void confirmDelete(StoryModel story);

    /** The list adapter asks under this name. */
    default void onDelete(StoryModel story) {
        confirmDelete(story);
    }
}
