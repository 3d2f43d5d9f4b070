/*
 * Firebase Storage progress callback for the upload screen: it turns the bytes sent so far into a
 * whole percentage shown on the record button and sets the timer text to "Uploading ..", skipping
 * either view when the fragment has none.
 */
package app.screens;

import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import app.ViewIds;

/**
 * shows upload progress
 */
public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final UploadFragment fragment;

    @Override
    public void onProgress(UploadTask.TaskSnapshot progress) {
        // For 512 of 2048 bytes this gives 25.0, shown as "25 %"; 0 of 0 bytes gives NaN, which
        // passes the negative check and which the int cast turns into 0.
        double percent = (((double) progress.getBytesTransferred()) * 100.0d) / ((double) progress.getTotalByteCount());
        if (percent < 0) {
            percent = 0.0d;
        }
        if (this.fragment.findCachedView(ViewIds.bt_record) != null) {
            Button button = (Button) this.fragment.findCachedView(ViewIds.bt_record);
            button.setText(String.valueOf((int) percent) + " %");
        }
        if (this.fragment.findCachedView(ViewIds.tv_timer) != null) {
            TextView textView = (TextView) this.fragment.findCachedView(ViewIds.tv_timer);
            textView.setText("Uploading ..");
        }
    }

    public UploadProgressListener(UploadFragment fragment) {
        this.fragment = fragment;
    }
}
