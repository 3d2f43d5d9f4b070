/*
 * Failure callback for writing the "story" document after a recording upload. It enables the
 * submit button again so the user can retry, and shows an "uploaded failed" toast when an activity
 * is available. The views and activity are reached through the upload listener's
 * RecordingFragment.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class StoryUploadFailureListener implements OnFailureListener {
    public final StoryUploadSuccessListener owner;

    public StoryUploadFailureListener(StoryUploadSuccessListener storyUploadSuccessListener) {
        this.owner = storyUploadSuccessListener;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception != null) {
            Context context;
            // The button is looked up twice; the first lookup only confirms the view exists before
            // it is cast and enabled.
            if (this.owner.owner.findCachedView(ViewIds.submit) != null) {
                Button button = (Button) this.owner.owner.findCachedView(ViewIds.submit);
                Intrinsics.checkExpressionValueIsNotNull(button, "submit");
                button.setEnabled(true);
            }
            // The application context is used while the activity is present. Otherwise null is
            // kept, and no toast is shown.
            Activity activity = this.owner.owner.getActivity();
            if (activity != null) {
                context = activity.getApplicationContext();
            } else {
                context = null;
            }
            if (context == null) return;
            Toast.makeText(context, "uploaded failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null exception goes to the Kotlin parameter check, which throws an exception naming
        // the parameter.
        Intrinsics.checkParameterIsNotNull(exception, "result");
        throw null;
    }
}
