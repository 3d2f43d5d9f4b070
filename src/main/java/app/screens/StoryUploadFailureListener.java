package app.screens;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import app.bedtime.stories.ViewIds;

/**
 * Handles a failed "story" write. The submit button is enabled again so the upload can be retried,
 * and a toast is shown.
 */
public final class StoryUploadFailureListener implements m.e.a.b.i.e {
    public final StoryUploadSuccessListener owner;

    public StoryUploadFailureListener(StoryUploadSuccessListener storyUploadSuccessListener) {
        this.owner = storyUploadSuccessListener;
    }

    @Override
    public final void c(Exception exception) {
        if (exception != null) {
            Context context;
            if (this.owner.owner.findCachedView(ViewIds.submit) != null) {
                Button button = (Button) this.owner.owner.findCachedView(ViewIds.submit);
                p.k.b.a.b(button, "submit");
                button.setEnabled(true);
            }
            // The application context is used while the activity is present. Otherwise null is
            // passed to the toast.
            Activity activity = this.owner.owner.s();
            if (activity != null) {
                context = activity.getApplicationContext();
            } else {
                context = null;
            }
            Toast.makeText(context, "uploaded failed", 0).show();
            return;
        }
        p.k.b.a.e("result");
        throw null;
    }
}
