/*
 * Failure callback for the home screen that turns the loading state off, so a failed request does
 * not leave the screen loading.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class LoadingResetListener implements OnFailureListener {
    public final HomeActivity activity;

    public LoadingResetListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        this.activity.setLoading(false);
    }
}
