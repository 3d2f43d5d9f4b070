/*
 * Shows or clears the hint of a login field as it loses or gains focus. Kind 0 acts on the email
 * field and kind 1 on the password field of the LoginActivity held in activity. Gaining focus sets
 * an empty hint, and losing focus restores the upper-case label, so a focused field never shows
 * its hint.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.bed_time_stories.activity.LoginActivity;

public final class LoginFocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText;
        // Defaults to empty, so the focus-gained branches clear the hint just by not assigning it.
        String hint = "";
        switch (this.kind) {
            case 0 :
                if (!hasFocus) {
                    editText = (EditText) ((LoginActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etEmail");
                    hint = "EMAIL";
                } else {
                    editText = (EditText) ((LoginActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etEmail");
                }
                editText.setHint(hint);
                break;
            case 1:
                if (hasFocus) {
                    editText = (EditText) ((LoginActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etPassword");
                } else {
                    editText = (EditText) ((LoginActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etPassword");
                    hint = "PASSWORD";
                }
                editText.setHint(hint);
                break;

            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public LoginFocusListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
