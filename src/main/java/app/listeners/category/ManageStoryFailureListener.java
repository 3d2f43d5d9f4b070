package app.listeners.category;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;

import m.e.c.r.l_2;

public final class ManageStoryFailureListener implements m.e.a.b.i.e {
    public final ManageStoryActivity activity;

    public ManageStoryFailureListener(ManageStoryActivity activity, l_2 reference, String title) {
        this.activity = activity;
    }

    /**
     * Shows a short failure toast only. Unlike the category failure listener, it dismisses no
     * progress dialog.
     */
    @Override
    public final void c(Exception result) {
        Toast.makeText(this.activity, "uploaded failed", 0).show();
    }
}
