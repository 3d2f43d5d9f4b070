/*
 * Forwards a long press on a connection row to the adapter's deleteListener, along with the
 * connection captured at bind time.
 */
package app.adapter;

import android.view.View;

import com.zenvivel.bed_time_stories.app.callbacks.ConnectionActionListener;
import com.zenvivel.bed_time_stories.app.model.Connection;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionLongClickListener implements View.OnLongClickListener {
    public final ConnectionAdapter adapter;
    public final Connection connection;

    public ConnectionLongClickListener(ConnectionAdapter adapter, Connection connection) {
        this.adapter = adapter;
        this.connection = connection;
    }

    @Override
    public final boolean onLongClick(View view) {
        ConnectionActionListener connectionActionListener = this.adapter.deleteListener;
        if (connectionActionListener != null) {
            connectionActionListener.deleteConnection(this.connection);
            // Returning true marks the long click as consumed, so Android does not also treat it
            // as a plain click.
            return true;
        }
        // With no deleteListener set, this throws Kotlin's UninitializedPropertyAccessException;
        // the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("deleteListener");
        throw null;
    }
}
