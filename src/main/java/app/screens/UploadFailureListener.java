/*
 * Failure callback for the recording upload. It enables the fragment's submit button again so
 * another attempt is possible, and shows an "uploaded failed" toast through the application
 * context when the fragment has an activity.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class UploadFailureListener implements OnFailureListener {
    public final RecordingFragment owner;

    public UploadFailureListener(RecordingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception != null) {
            Context context;
            // The submit button is enabled only if its view is still found, so a missing view does
            // not stop the toast.
            if (this.owner.findCachedView(ViewIds.submit) != null) {
                Button button = (Button) this.owner.findCachedView(ViewIds.submit);
                Intrinsics.checkExpressionValueIsNotNull(button, "submit");
                button.setEnabled(true);
            }
            // When getActivity() is null, for example after the fragment is detached, no context
            // is available and no toast is shown.
            Activity activity = this.owner.getActivity();
            if (activity != null) {
                context = activity.getApplicationContext();
            } else {
                context = null;
            }
            if (context == null) return;
            Toast.makeText(context, "uploaded failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intrinsics.checkParameterIsNotNull(exception, "result");
        throw null;
    }
}
