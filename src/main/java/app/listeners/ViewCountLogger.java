/*
 * Success callback for a write that logs the view count held in the model passed in, not a value
 * read back from the database.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import app.data.model.StoryModel;

public final class ViewCountLogger<TResult> implements OnSuccessListener<Void> {
    public final StoryModel storyModel;

    public ViewCountLogger(StoryModel storyModel) {
        this.storyModel = storyModel;
    }

    @Override
    public final void onSuccess(Void unused) {
        Log.d("view count", String.valueOf(this.storyModel.viewCount));
    }
}
