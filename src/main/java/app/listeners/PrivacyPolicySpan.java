/*
 * Clickable text span for the registration screen that, when tapped, asks RegistrationActivity to
 * open the privacy policy page through its openUrl method.
 */
package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.bed_time_stories.activity.RegistrationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final RegistrationActivity activity;

    @Override
    public void onClick(View widget) {
        // A null widget is rejected by the Kotlin parameter check, which throws before the page
        // opens.
        if (widget == null) {
           Intrinsics.checkNotNullParameter(widget, "widget");
           throw null;
        }

        this.activity.openUrl("http://www.app-site.example/PrivacyPolicy");
    }

    public PrivacyPolicySpan(RegistrationActivity activity) {
        this.activity = activity;
    }
}
