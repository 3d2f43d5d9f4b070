package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs once the story's storage file is deleted.
 */
public final class DeleteStorySuccessListener<TResult> implements OnSuccessListener {
    public final StoryDeleteTask deleteTask;

    @Override
    public void onSuccess(Object result) {
        MyStoriesFragment layout = deleteTask.layout;
        layout.getLoader().setLoading(false);
        Toast.makeText(layout.getContext(), " Deleted Story", Toast.LENGTH_SHORT)
                .show();
        // Both lists are cleared before loadStories so the reload doesn't add to stale entries.
        layout.stories.clear();
        layout.userStoryIds.clear();
        layout.loadStories();
    }

    public DeleteStorySuccessListener(StoryDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }
}
