package app.screens;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog it was built with; the clicked view is ignored.
 * Closes the given dialog on click and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
