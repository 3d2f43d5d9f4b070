package app.screens;

import android.widget.Toast;

public final class DeleteSuccessListener<TResult> implements m.e.a.b.i.f {
    public final ConnectionsFragment fragment;

    public DeleteSuccessListener(ConnectionsFragment connectionsFragment) {
        this.fragment = connectionsFragment;
    }

    @Override
    public void b(Object result) {
        // Loading is cleared before the reload. loadConnections sets it again until its own query
        // finishes.
        this.fragment.getLoaderListener().setLoading(false);
        Toast.makeText(this.fragment.s(), " Deleted Loved One", 0).show();
        this.fragment.loadConnections();
    }
}
