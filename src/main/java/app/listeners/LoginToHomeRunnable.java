/*
 * Moves from the login screen to the home screen: it starts the home activity and then finishes
 * the login activity, so back navigation does not return to login.
 */
package app.listeners;

import android.content.Intent;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.LoginActivity;

public final class LoginToHomeRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginToHomeRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
    }
}
