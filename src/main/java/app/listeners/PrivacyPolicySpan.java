package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.bed_time_stories.activity.RegistrationActivity;

/**
 * A clickable text span that opens the privacy policy page through the registration activity.
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    public final RegistrationActivity activity;

    @Override
    public void onClick(View widget) {
        // A null widget never reaches openUrl; throw null ends the call if e returns.
        if (widget == null) {
           p.k.b.a.e("widget");
           throw null;
        }

        this.activity.openUrl("http://www.app-site.example/PrivacyPolicy");
    }

    public PrivacyPolicySpan(RegistrationActivity activity) {
        this.activity = activity;
    }
}
