/*
 * Failure callback on the login screen that shows a long toast with a fixed message when fetching
 * details fails, leaving any dialog or other screen state untouched.
 */
package app.listeners;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class LoginFailureToast implements OnFailureListener {
    public final LoginActivity activity;

    public LoginFailureToast(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        // The exception is ignored and fixed text is shown.
        Toast.makeText(this.activity.getBaseContext(), "Failed to fetch details", Toast.LENGTH_LONG).show();
    }
}
