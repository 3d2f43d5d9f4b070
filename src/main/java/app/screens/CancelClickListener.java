/*
 * Shared dialog button handler that does nothing, so pressing its button only closes the dialog.
 */
package app.screens;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();


    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
