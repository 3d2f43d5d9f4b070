/*
 * Click handler that passes a tap on to the hosting activity's back-press handling.
 */
package app.screens;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final LanguageFragment fragment;

    public BackClickListener(LanguageFragment languageFragment) {
        this.fragment = languageFragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() returns null when the fragment is not attached, and the tap is then
        // ignored.
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
