/*
 * Turns a click on the start screen into navigation: the option fixed at construction picks which
 * screen the host starts. The host must be a MainActivity and the option 0 or 1, or the click
 * throws.
 */
package com.zenvivel.bed_time_stories.activity;

import android.content.Intent;
import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int option;
    public final Object host;

    @Override
    public final void onClick(View view) {

        // 0 opens the login screen, 1 the registration screen.
        switch (this.option) {
            case 0: {
                // The host is cast on each click, so a host of another type fails here with a
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) host;
                mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
            }
            break;
            case 1: {
                MainActivity mainActivity = (MainActivity) host;
                mainActivity.startActivity(new Intent(mainActivity, RegistrationActivity.class));
            }
            break;
            // Any other option throws a NullPointerException, since throw null throws one.
            default: throw null;
        }

    }

    public ClickListener( int option,  Object host) {
        this.option = option;
        this.host = host;
    }
}
