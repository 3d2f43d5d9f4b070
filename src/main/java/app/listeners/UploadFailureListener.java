/*
 * Reports a failed write of the story document on the upload screen: the label reads "Uploading
 * failed", the record button's text is reset to "0%", and a short toast is shown, with no
 * navigation away.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final  class UploadFailureListener implements OnFailureListener {
    public final StoryUploadTask owner;

   @Override
    public final void onFailure( Exception it) {
        // A null exception is rejected by the Kotlin parameter check, which throws before any view
        // changes.
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "result");
            throw null;
        }

        ((TextView)this.owner.activity.findCachedViewById(ViewIds.tv_uplaod_label) ).setText("Uploading failed");
        Button btRecord = (Button)this.owner.activity.findCachedViewById(ViewIds.bt_record);
        btRecord.setText("0%");
        Toast.makeText(this.owner.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }

    public UploadFailureListener( StoryUploadTask owner) {
        this.owner = owner;
    }
}
