/*
 * Implementers write shareStory only; onShare is a forwarding alias, so both names share a story
 * in the same way.
 */
package app.listeners;

import app.data.model.StoryModel;

/**
 * Called when the share button of a story in the list is tapped.
 */
public interface ShareActionListener {
    void shareStory(StoryModel story);

    /** The list's share button asks under this name. */
    default void onShare(StoryModel story) {
        shareStory(story);
    }
}
