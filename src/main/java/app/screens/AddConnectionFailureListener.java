/*
 * Handles a failed add-connection database task by showing a short error toast and turning the
 * fragment's loader off, so the loading state does not stay on after the failure.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class AddConnectionFailureListener implements OnFailureListener {
    public final AddConnectionFragment fragment;

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(
                fragment.getContext(),
                "Something went wrong !!",
                Toast.LENGTH_SHORT
        ).show();
        fragment.getLoader().setLoading(false);
    }

    public AddConnectionFailureListener(AddConnectionFragment fragment) {
        this.fragment = fragment;
    }
}
