/*
 * Failure callback used for the profile lookup in the connection flow. It ignores the exception
 * and only turns the fragment's loading indicator off.
 */
package app.screens;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class LoaderFailureListener implements OnFailureListener {
    public final AddConnectionFragment fragment;

    public LoaderFailureListener(AddConnectionFragment addConnectionFragment) {
        this.fragment = addConnectionFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "it");
        this.fragment.getLoaderListener().setLoading(false);
    }
}
