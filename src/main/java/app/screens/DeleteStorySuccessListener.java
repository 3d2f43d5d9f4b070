/*
 * Finishes a story deletion once its storage file is gone. It stops the loader, shows a
 * confirmation toast, then empties the fragment's story and story-id lists and calls loadStories
 * to fill them again.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DeleteStorySuccessListener<TResult> implements OnSuccessListener {
    public final StoryDeleteTask deleteTask;

    @Override
    public void onSuccess(Object result) {
        MyStoriesFragment fragment = deleteTask.fragment;
        fragment.getLoader().setLoading(false);
        Toast.makeText(fragment.getContext(), " Deleted Story", Toast.LENGTH_SHORT)
                .show();
        fragment.stories.clear();
        fragment.userStoryIds.clear();
        fragment.loadStories();
    }

    public DeleteStorySuccessListener(StoryDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }
}
