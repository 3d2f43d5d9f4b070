/*
 * Reacts to a failed Google Play services task for the home screen by turning the activity's
 * progress indicator off; no error text is shown.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final  class HomeFailureListener implements OnFailureListener {
    public final HomeActivity activity;

    @Override
    public final void onFailure( Exception it) {
        // A null exception is rejected by the Kotlin parameter check, which throws.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        this.activity.showProgress(false);
    }

    public HomeFailureListener( HomeActivity activity) {
        this.activity = activity;
    }
}
