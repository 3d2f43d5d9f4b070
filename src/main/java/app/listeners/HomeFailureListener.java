package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

public final  class HomeFailureListener implements m.e.a.b.i.e {
    public final HomeActivity activity;

    @Override
    public final void c( Exception it) {
        if (it == null) {
            p.k.b.a.e("it");
            throw null;
        }

        // Any failure only hides the progress indicator. The exception itself is neither shown nor
        // logged.
        this.activity.showProgress(false);
    }

    public HomeFailureListener( HomeActivity activity) {
        this.activity = activity;
    }
}
