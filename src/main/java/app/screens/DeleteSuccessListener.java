/*
 * Success callback for a connection delete: it ends the loading state, shows a short confirmation
 * toast, and reloads the list from Firestore.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DeleteSuccessListener<TResult> implements OnSuccessListener {
    public final ConnectionsFragment fragment;

    public DeleteSuccessListener(ConnectionsFragment connectionsFragment) {
        this.fragment = connectionsFragment;
    }

    @Override
    public void onSuccess(Object result) {
        this.fragment.getLoaderListener().setLoading(false);
        Toast.makeText(this.fragment.getActivity(), " Deleted Loved One", Toast.LENGTH_SHORT).show();
        // Reloading clears the shared list and queries again, so the deleted entry disappears from
        // the adapter.
        this.fragment.loadConnections();
    }
}
