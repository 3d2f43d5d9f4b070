/*
 * Failure callback for the home screen that shows the exception's message in a short toast, with
 * no logging and no change to the loading state.
 */
package app.listeners;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class ToastErrorListener implements OnFailureListener {
    public final HomeActivity activity;

    public ToastErrorListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        Toast.makeText(this.activity.getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
