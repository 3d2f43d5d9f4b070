/*
 * Failure callback for email sign-in that logs the failure, shows the exception's message in a
 * short toast and dismisses the login screen's progress dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class SignInFailureListener implements OnFailureListener {
    public final LoginActivity activity;

    public SignInFailureListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        // Only getCause() is attached to the log entry, so the stack trace is absent when the
        // exception has no cause.
        Log.w("BTSLOG", "signInWithEmail:failure", exc.getCause());
        Toast.makeText(this.activity.getBaseContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
        Dialog dialog = this.activity.progressHelper.dialog;
        dialog.dismiss();
    }
}
