/*
 * Failure callback for a document write from the account screen. It logs the exception under the
 * app's log tag and turns the fragment's loading indicator off, so the screen stops showing
 * progress.
 */
package app.screens;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentWriteFailureListener implements OnFailureListener {
    public final MyAccountFragment fragment;

    public DocumentWriteFailureListener(MyAccountFragment myAccountFragment, HashMap profile) {
        this.fragment = myAccountFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "e");
        Log.w("BTSLOG", "Error writing document", exception);
        this.fragment.getLoaderListener().setLoading(false);
    }
}
