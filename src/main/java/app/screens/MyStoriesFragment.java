/*
 * Abstract base that lets listener classes reach a story-list screen's state without knowing the
 * concrete fragment. Subclasses supply loadStories to refill the list and getLoader for the
 * spinner. Both collections are public and mutable, so callbacks write into them directly.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.model.StoryModel;
import app.listeners.LoaderListener;

/**
 * A list of stories as the delete listeners see it: the loaded stories, the user's favourite ids,
 * the loader and the reload. PlaylistFragment is that screen.
 */
public abstract class MyStoriesFragment extends Fragment {
    /**
     * Ids of the current user's favourites documents, with each key equal to its value, so it
     * works as a set. displayStories reads it to set each story's favourite flag.
     */
    public HashMap<String, String> userStoryIds = new HashMap<>();

    /**
     * Filled in the order the story reads complete, not in the order of the requested ids.
     */
    public final ArrayList<StoryModel> stories = new ArrayList<>();

    public String btsTag;

    public abstract void loadStories();

    public abstract LoaderListener getLoader();
}
