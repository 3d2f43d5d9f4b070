/*
 * Failure callback for a HomeActivity story download: it writes the exception's message to the
 * debug log under the BTSLOG tag and turns the activity's loading state off.
 */
package app.listeners;

import android.util.Log;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs the failure and clears the loading state so the screen does not stay loading.
 */
public final class StoryDownloadFailureListener implements OnFailureListener {
    public final HomeActivity activity;

    public StoryDownloadFailureListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        // String.valueOf turns a null message into the text "null" instead of passing null to
        // Log.d.
        Log.d("BTSLOG ", String.valueOf(exc.getMessage()));
        this.activity.setLoading(false);
    }
}
