/*
 * Failure callback for an upload started from UploadStoryActivity. It sets the activity's label
 * and record button back to a failed, zero-progress state and shows a short toast. It looks up
 * both views through the activity's findCachedView using ViewIds constants.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.UploadStoryActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageReference;

import app.ViewIds;

/**
 * Restores the upload screen after an upload fails.
 */
public final class UploadStoryFailureListener implements OnFailureListener {
    public final UploadStoryActivity activity;

    public UploadStoryFailureListener(UploadStoryActivity activity, StorageReference storageReference, String localFile, String storyId) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Exception exc) {
        // The casts require that these ids name a TextView and a Button present in the activity's
        // layout.
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.tv_uplaod_label);
        textView.setText("Uploading failed");
        Button button = (Button) this.activity.findCachedView(ViewIds.bt_record);
        // The button carries the progress text, so it goes back to 0%.
        button.setText("0%");
        Toast.makeText(this.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }
}
