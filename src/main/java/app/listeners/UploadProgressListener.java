/*
 * Upload progress callback that shows the percentage sent as the record button's text and makes
 * the upload label visible. The storage reference, local file and story id passed to the
 * constructor are not kept.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.bed_time_stories.activity.UploadStoryActivity;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import app.ViewIds;

public final class UploadProgressListener<ProgressT> implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final UploadStoryActivity activity;

    public UploadProgressListener(UploadStoryActivity activity, StorageReference storageReference, String localFile, String storyId) {
        this.activity = activity;
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
        double bytesTransferred = (double) taskSnapshot.getBytesTransferred();
        double totalByteCount = (double) taskSnapshot.getTotalByteCount();
        Button button = (Button) this.activity.findCachedView(ViewIds.bt_record);
        // The percentage is truncated: 512 of 2048 bytes shows 25 %. Doubles avoid integer
        // division; with a zero total the result is NaN or infinity, which the int cast turns into
        // 0 or Integer.MAX_VALUE.
        button.setText(String.valueOf((int) (bytesTransferred * 100.0 / totalByteCount)) + " %");
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.tv_uplaod_label);
        // The label is made visible again on every progress event.
        textView.setVisibility(View.VISIBLE);
    }
}
