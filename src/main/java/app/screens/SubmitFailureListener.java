/*
 * Failure callback for submitting a connection. It logs the exception message, re-enables the
 * submit button and turns the loader off, so the user can submit again.
 */
package app.screens;

import android.util.Log;
import android.widget.Button;

import com.google.android.gms.tasks.OnFailureListener;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitFailureListener implements OnFailureListener {
    public final AddConnectionFragment fragment;

    public SubmitFailureListener(AddConnectionFragment addConnectionFragment) {
        this.fragment = addConnectionFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        // String.valueOf turns a null message into the text null, so a line is still logged when
        // the exception carries no message.
        Log.d("BTSLOG", String.valueOf(exception.getMessage()));
        Button button = (Button) this.fragment.findCachedView(ViewIds.bt_submit);
        if (button != null) {
            button.setEnabled(true);
        }
        this.fragment.getLoaderListener().setLoading(false);
    }
}
