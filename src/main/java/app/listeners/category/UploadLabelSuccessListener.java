/*
 * Confirms a successful story document add on ManageStoryActivity by changing the upload label
 * text and showing a success toast.
 */
package app.listeners.category;

import android.widget.TextView;
import android.widget.Toast;

import app.ViewIds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class UploadLabelSuccessListener<TResult> implements OnSuccessListener<DocumentReference> {
    public final StoryPublishSuccessListener publishListener;

    public UploadLabelSuccessListener(StoryPublishSuccessListener publishListener) {
        this.publishListener = publishListener;
    }

    @Override
    public void onSuccess(DocumentReference document) {
        // Only the text changes here, not the visibility; the label is shown when
        // StoryUploadProgressListener receives a progress update.
        TextView textView = (TextView) this.publishListener.activity.findViewCached(ViewIds.tv_uplaod_label);
        textView.setText("Uploaded successfully");
        Toast.makeText(this.publishListener.activity, "uploaded successfully", Toast.LENGTH_SHORT).show();
    }
}
