/*
 * Success callback for email sign-in that logs the success and continues the login flow by calling
 * LoginActivity.loadCategories with this activity.
 */
package app.listeners;

import android.util.Log;

import com.zenvivel.bed_time_stories.activity.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class SignInSuccessListener<TResult> implements OnSuccessListener<AuthResult> {
    public final LoginActivity activity;

    public SignInSuccessListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onSuccess(AuthResult authResult) {
        Log.d("BTSLOG", "signInWithEmail:success");
        LoginActivity.loadCategories(this.activity);
    }
}
