/*
 * Reports a failed task on ManageStoryActivity with a short "uploaded failed" toast; unlike the
 * add-category failure handler, it has no progress dialog to dismiss.
 */
package app.listeners.category;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;
import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.storage.StorageReference;

public final class ManageStoryFailureListener implements OnFailureListener {
    public final ManageStoryActivity activity;

    public ManageStoryFailureListener(ManageStoryActivity activity, StorageReference reference, String title) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception result) {
        Toast.makeText(this.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }
}
