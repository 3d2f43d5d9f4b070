/*
 * Closes the given dialog when the view it is attached to is clicked, such as a dialog's cancel
 * button.
 */
package app.screens;

import android.app.AlertDialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
