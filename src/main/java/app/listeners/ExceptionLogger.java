/*
 * Shared failure callback that writes the exception's message to the debug log under the BTSLOG
 * tag.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ExceptionLogger implements OnFailureListener {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    @Override
    public final void onFailure(final Exception exc) {
        // String.valueOf turns a null message into the text null.
        Log.d("BTSLOG", String.valueOf(exc.getMessage()));
    }
}
