/*
 * Click handler for the connections screen's add button: it asks the fragment's navigation
 * listener to open the "Add Loved One" screen, with an empty second argument.
 */
package app.screens;

import android.view.View;

import app.listeners.FragmentListener;
import kotlin.jvm.internal.Intrinsics;

public final class AddConnectionClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public AddConnectionClickListener(ConnectionsFragment connectionsFragment) {
        this.fragment = connectionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so the host must assign it before the tap; if it is
        // null, Kotlin's runtime throws an UninitializedPropertyAccessException naming the
        // property.
        FragmentListener listener = this.fragment.transactionListener;
        if (listener != null) {
            listener.navigate("Add Loved One", "");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
