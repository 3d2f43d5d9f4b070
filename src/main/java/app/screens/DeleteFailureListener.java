/*
 * Failure callback for a connection delete started by ConnectionsFragment.showDeleteConfirmation:
 * it ends the loading state and shows a short failure toast.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFailureListener implements OnFailureListener {
    public final ConnectionsFragment fragment;

    public DeleteFailureListener(ConnectionsFragment connectionsFragment) {
        this.fragment = connectionsFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The list is not reloaded here, unlike the success path, so the shown entries stay as
        // they were before the attempt.
        if (exception != null) {
            this.fragment.getLoaderListener().setLoading(false);
            Toast.makeText(this.fragment.getActivity(), "Failed Deleted Loved One", Toast.LENGTH_SHORT).show();
            return;
        }
        Intrinsics.checkParameterIsNotNull(exception, "it");
        throw null;
    }
}
