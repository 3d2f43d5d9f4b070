package app.screens;

import android.widget.Toast;

public final class DeleteFailureListener implements m.e.a.b.i.e {
    public final ConnectionsFragment fragment;

    public DeleteFailureListener(ConnectionsFragment connectionsFragment) {
        this.fragment = connectionsFragment;
    }

    @Override
    public final void c(Exception exception) {
        if (exception != null) {
            // Loading ends and the user is told. The list is not reloaded, so it still shows the
            // connection.
            this.fragment.getLoaderListener().setLoading(false);
            Toast.makeText(this.fragment.s(), "Failed Deleted Loved One", 0).show();
            return;
        }
        p.k.b.a.e("it");
        throw null;
    }
}
