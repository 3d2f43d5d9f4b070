/*
 * Shows upload progress on ManageStoryActivity by writing the percentage into the record button
 * and making the upload label visible.
 */
package app.listeners.category;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ViewIds;
import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;
import com.google.firebase.storage.OnProgressListener;

import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.StorageReference;

public final class StoryUploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final ManageStoryActivity activity;

    public StoryUploadProgressListener(ManageStoryActivity activity, StorageReference reference, String title) {
        this.activity = activity;
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
        double bytesTransferred = (double) taskSnapshot.getBytesTransferred();
        double totalByteCount = (double) taskSnapshot.getTotalByteCount();
        // Doubles keep the fraction until the cast truncates it: 250 of 1000 bytes gives 25 % and
        // 999 of 1000 gives 99 %. With a total of 0, the division yields NaN or infinity, which
        // the cast turns into 0 or Integer.MAX_VALUE.
        int percent = (int) ((bytesTransferred * 100.0d) / totalByteCount);
        Button button = (Button) this.activity.findViewCached(ViewIds.bt_record);
        button.setText(String.valueOf(percent) + " %");
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.tv_uplaod_label);
        // The label is set visible again on every update.
        textView.setVisibility(View.VISIBLE);
    }
}
