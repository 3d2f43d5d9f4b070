/*
 * Click handler on the playlist screen: it asks the fragment's navigation listener to open the
 * "Tell me a stor-EE Contest" screen, with an empty second argument.
 */
package app.screens;

import android.view.View;

import app.listeners.FragmentListener;
import kotlin.jvm.internal.Intrinsics;

public final class ContestClickListener implements View.OnClickListener {
    public final PlaylistFragment fragment;

    public ContestClickListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read when the tap happens; if PlaylistFragment has not assigned it,
        // Kotlin's runtime throws an UninitializedPropertyAccessException.
        FragmentListener listener = this.fragment.transactionListener;
        if (listener != null) {
            listener.navigate("Tell me a stor-EE Contest", "");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
