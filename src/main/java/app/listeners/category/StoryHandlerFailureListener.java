package app.listeners.category;

import android.widget.Toast;

public final class StoryHandlerFailureListener implements m.e.a.b.i.e {
    public final StoryPublishSuccessListener publishListener;

    public StoryHandlerFailureListener(StoryPublishSuccessListener publishListener) {
        this.publishListener = publishListener;
    }

    /**
     * Only shows a toast. No dialog or label is changed on this path.
     */
    @Override
    public final void c(Exception it) {
        Toast.makeText(this.publishListener.activity, "uploaded failed", 0).show();
    }
}
