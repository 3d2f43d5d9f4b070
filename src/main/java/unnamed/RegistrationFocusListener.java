/*
 * Toggles the hints of the registration form's fields on focus changes. Kind 0 is for email, 1 for
 * password and 2 for the confirm-password field of the RegistrationActivity held in activity. A
 * field that gains focus gets an empty hint, and one that loses focus gets its upper-case label
 * back, so a focused field never shows its hint.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.ViewIds;
import com.zenvivel.bed_time_stories.R;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.bed_time_stories.activity.RegistrationActivity;

public final class RegistrationFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText emailField;
        EditText passwordField;
        // Starts empty, so the focus-gained branches clear the hint just by not assigning it.
        String hint = "";
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    emailField = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(emailField, "etEmail");
                } else {
                    emailField = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(emailField, "etEmail");
                    hint = "EMAIL";
                }
                emailField.setHint(hint);
                return;
            case 1:
                if (hasFocus) {
                    passwordField = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(passwordField, "etPassword");
                } else {
                    passwordField = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(passwordField, "etPassword");
                    hint = "PASSWORD";
                }
                passwordField.setHint(hint);
                return;
            // This field is looked up with an R.id constant rather than ViewIds, but still through
            // the same findCachedView call; passwordField is reused to hold it.
            case 2:
                if (hasFocus) {
                    passwordField = (EditText) ((RegistrationActivity) this.activity).findCachedView(R.id.edit_confpassword);
                    Intrinsics.checkExpressionValueIsNotNull(passwordField, "edit_confpassword");
                } else {
                    passwordField = (EditText) ((RegistrationActivity) this.activity).findCachedView(R.id.edit_confpassword);
                    Intrinsics.checkExpressionValueIsNotNull(passwordField, "edit_confpassword");
                    hint = "CONFIRM PASSWORD";
                }
                passwordField.setHint(hint);
                return;
        }
        // Reached only for a kind outside 0 to 2, and throws NullPointerException.
        throw null;
    }

    public RegistrationFocusListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
