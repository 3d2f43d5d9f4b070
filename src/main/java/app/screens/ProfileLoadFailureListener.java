/*
 * Failure callback for loading the account profile: it logs the exception message under the
 * "BTSLOG" tag and ends the owning fragment's loading state.
 */
package app.screens;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileLoadFailureListener implements OnFailureListener {
    public final MyAccountFragment owner;

    public ProfileLoadFailureListener(MyAccountFragment myAccountFragment, FirebaseUser profile) {
        this.owner = myAccountFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception != null) {
            // String.valueOf makes the log line read "null" when the exception has no message.
            Log.d("BTSLOG", String.valueOf(exception.getMessage()));
            this.owner.getLoaderListener().setLoading(false);
            return;
        }
        Intrinsics.checkParameterIsNotNull(exception, "result");
        throw null;
    }
}
