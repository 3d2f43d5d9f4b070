/*
 * Passes the whole StoryModel, whose favourite field already holds the new value.
 */
package app.listeners;

import app.data.model.StoryModel;

/**
 * Called after a story's favourite flag was flipped in the list.
 */
public interface FavoriteListener {
    void onFavoriteClick(StoryModel story);
}
