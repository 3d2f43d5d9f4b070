/*
 * Runs when deleting a story's storage file fails. It stops the loader, empties the fragment's
 * story and story-id lists, calls loadStories again and shows a failure toast.
 */
package app.screens;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class DeleteStoryFailureListener implements OnFailureListener {
    public final StoryDeleteTask deleteTask;

    @Override
    public final void onFailure(Exception e) {
        MyStoriesFragment fragment = deleteTask.fragment;
        fragment.getLoader().setLoading(false);
        fragment.stories.clear();
        fragment.userStoryIds.clear();
        fragment.loadStories();
        Log.d(fragment.btsTag, "deleted successfully");
        Toast.makeText(fragment.getContext(), "Failed Deleted Story file", Toast.LENGTH_SHORT)
                .show();
    }

    public DeleteStoryFailureListener(StoryDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }
}
