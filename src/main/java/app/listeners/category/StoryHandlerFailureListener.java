/*
 * Shows an "uploaded failed" toast when the story document add started by
 * StoryPublishSuccessListener fails, using that listener's activity as the context.
 */
package app.listeners.category;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class StoryHandlerFailureListener implements OnFailureListener {
    public final StoryPublishSuccessListener publishListener;

    public StoryHandlerFailureListener(StoryPublishSuccessListener publishListener) {
        this.publishListener = publishListener;
    }

    @Override
    public final void onFailure(Exception it) {
        Toast.makeText(this.publishListener.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }
}
