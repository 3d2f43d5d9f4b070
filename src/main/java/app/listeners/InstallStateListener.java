package app.listeners;

import com.zenvivel.bed_time_stories.activity.SplashActivity;

import r.a.a$a;

public final  class InstallStateListener implements m.e.a.d.a.d.c {
    public final InstallListenerProvider owner;

    @Override
    public void a( Object installState) {
        m.e.a.d.a.d.b state = (m.e.a.d.a.d.b) installState;
        // A null state is rejected before its status is read.
        if (state == null) {
           p.k.b.a.e("installState");
           throw null;
        }

        int status = ((m.e.a.d.a.d.d)state).a;
        // Only statuses 11 and 4 are acted on. Any other value is just logged.
        if (status == 11) {
            SplashActivity.checkActivity(this.owner.this$0);
        } else if (status == 4) {
            SplashActivity.getUpdateManagerFor(this.owner.this$0).d(this);
        } else {
            Object[] args = new Object[1];
            args[0] = status;
            // A null r.a.a.c ends the call with a NullPointerException before any tree logs.
            if ((a$a) r.a.a.c == null) {
                throw null;
            }
            r.a.a.b[] trees = r.a.a.b;

            // Logs the unhandled state to every planted tree
            for (r.a.a.b tree : trees) {
                tree.a("InstallStateUpdatedListener: state: %s", args);
            }
        }

    }

    public InstallStateListener( InstallListenerProvider owner) {
        this.owner = owner;
    }
}
