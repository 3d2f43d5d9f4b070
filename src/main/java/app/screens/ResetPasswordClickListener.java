/*
 * Click handler on the profile screen that asks the fragment's FragmentListener to open the screen
 * titled "Reset Password", passing an empty second argument.
 */
package app.screens;

import android.view.View;

import app.listeners.FragmentListener;

/**
 * starts fragment reset password on click
 */
public final class ResetPasswordClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ResetPasswordClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentListener fragmentListener = this.fragment.fragmentListener;
        fragmentListener.openFragment("Reset Password", "");
    }
}
