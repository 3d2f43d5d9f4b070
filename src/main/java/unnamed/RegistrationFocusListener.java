package unnamed;

import android.view.View;
import android.widget.EditText;

import app.ViewIds;
import com.zenvivel.bed_time_stories.R;
import kotlin.jvm.internal.Intrinsics;
import com.zenvivel.bed_time_stories.activity.RegistrationActivity;

/**
 * While a field has focus its hint is cleared, and when focus leaves the label is restored. For
 * every kind, activity must be a RegistrationActivity.
 */
public final class RegistrationFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onFocusChange(View obj, boolean hasFocus) {
        EditText editText;
        EditText editText2;
        // The default stays empty for the focused case, so only the branch that loses focus sets a
        // label.
        String str = "";
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    editText = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etEmail");
                } else {
                    editText = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etEmail);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "etEmail");
                    str = "EMAIL";
                }
                editText.setHint(str);
                return;
            case 1:
                if (hasFocus) {
                    editText2 = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "etPassword");
                } else {
                    editText2 = (EditText) ((RegistrationActivity) this.activity).findCachedView(ViewIds.etPassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "etPassword");
                    str = "PASSWORD";
                }
                editText2.setHint(str);
                return;
            case 2:
                if (hasFocus) {
                    editText2 = (EditText) ((RegistrationActivity) this.activity).findCachedView(R.id.edit_confpassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "edit_confpassword");
                } else {
                    editText2 = (EditText) ((RegistrationActivity) this.activity).findCachedView(R.id.edit_confpassword);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "edit_confpassword");
                    str = "CONFIRM PASSWORD";
                }
                editText2.setHint(str);
                return;
        }
        // Any kind outside 0 to 2 raises NullPointerException.
        throw null;
    }

    public RegistrationFocusListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
