package app.screens;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Runs when deleting the story's storage file fails. The list is still cleared and reloaded, as on
 * success.
 */
public final class DeleteStoryFailureListener implements OnFailureListener {
    public final StoryDeleteTask deleteTask;

    @Override
    public final void onFailure(Exception e) {
        MyStoriesFragment layout = deleteTask.layout;
        layout.getLoader().setLoading(false);
        layout.stories.clear();
        layout.userStoryIds.clear();
        layout.loadStories();
        Log.d(layout.btsTag, "deleted successfully");
        Toast.makeText(layout.getContext(), "Failed Deleted Story file", Toast.LENGTH_SHORT)
                .show();
    }

    public DeleteStoryFailureListener(StoryDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }
}
