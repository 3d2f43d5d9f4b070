/*
 * Receives Play Core install progress for the splash screen's update. Status 11 goes to the
 * activity's downloaded-update handler, status 4 unregisters this listener from the activity's
 * update manager, and every other status is logged through Timber.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.SplashActivity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final  class InstallStateListener implements InstallStateUpdatedListener {
    public final SplashActivity owner;

    @Override
    public void onStateUpdate( InstallState installState) {
        InstallState state = installState;
        // A null state is rejected by the Kotlin parameter check, which throws before any status
        // is read.
        if (state == null) {
           Intrinsics.checkNotNullParameter(state, "installState");
           throw null;
        }

        int status = state.installStatus();
        if (status == 11) {
            SplashActivity.handleUpdateDownloaded(this.owner);
        } else if (status == 4) {
            SplashActivity.getUpdateManagerFor(this.owner).unregisterListener(this);
        } else {
            Object[] args = new Object[1];
            args[0] = status;
            // Logs the unhandled state to every planted tree
            Timber.d("InstallStateUpdatedListener: state: %s", args);
        }

    }

    public InstallStateListener( SplashActivity owner) {
        this.owner = owner;
    }
}
