/*
 * A single callback that carries the tapped StoryModel; PlayListener extends it under another
 * name.
 */
package com.zenvivel.bed_time_stories.app.callbacks;

import app.data.model.StoryModel;

/**
 * Called when a story in the list is tapped to be played.
 */
public interface PlaylistCustomClickListener {
    void onStoryClick(StoryModel story);
}
