package app.screens;

import android.util.Log;

public final class ProfileLoadFailureListener implements m.e.a.b.i.e {
    public final MyAccountFragment owner;

    public ProfileLoadFailureListener(MyAccountFragment myAccountFragment, m.e.c.i.q_2 profile) {
        this.owner = myAccountFragment;
    }

    @Override
    public final void c(Exception exception) {
        if (exception != null) {
            // Logs the message and ends loading. The fields keep whatever they showed before.
            Log.d("BTSLOG", exception.getMessage());
            this.owner.getLoaderListener().setLoading(false);
            return;
        }
        p.k.b.a.e("result");
        throw null;
    }
}
