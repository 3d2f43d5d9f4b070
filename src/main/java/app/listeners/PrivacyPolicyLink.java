/*
 * Clickable text span on the registration screen that opens the privacy policy page through the
 * activity's openUrl method when tapped.
 */
package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.bed_time_stories.activity.RegistrationActivity;

public final class PrivacyPolicyLink extends ClickableSpan {
    public final RegistrationActivity activity;

    public PrivacyPolicyLink(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl("http://www.storyteller.example/PrivacyPolicy");
    }
}
