/*
 * Handles the category query during login. For each document it checks whether the named image
 * file exists in the app's private stor-EE directory and passes missing ones to
 * LoginActivity.uploadCategoryFile. Afterwards it calls LoginActivity.openAfterDelay with a delay
 * derived from the position of the last missing image, falling back to 3000 ms.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;

import com.zenvivel.bed_time_stories.activity.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

public final class StoryImageDownloader<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final LoginActivity activity;
    /**
     * Mutable holder for the delay in milliseconds, shared with the caller; this listener
     * overwrites it.
     */
    public final Ref.IntRef delay;

    public StoryImageDownloader(LoginActivity loginActivity, Ref.IntRef delay) {
        this.activity = loginActivity;
        this.delay = delay;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        Iterator it = querySnapshot.iterator();
        int i = 0;
        while (it.hasNext()) {
            QueryDocumentSnapshot document = (QueryDocumentSnapshot) it.next();
            String valueOf = String.valueOf(document.getData().get("image"));
            File file = new File(new ContextWrapper(this.activity.getApplicationContext()).getDir("stor-EE", Context.MODE_PRIVATE), valueOf);
            if (!file.exists()) {
                // The delay is the index of the most recent missing image times 1000 ms; missing
                // images at positions 1 and 4 leave 4000.
                this.delay.element = i * 1000;
                LoginActivity.uploadCategoryFile(this.activity, valueOf, file);
            }
            // The index counts every document, including those already on disk.
            i++;
        }
        Ref.IntRef delayRef = this.delay;
        int delayMillis = delayRef.element;
        // Zero means no image was missing, or only the first document's was, so the wait falls
        // back to 3000 ms.
        if (delayMillis == 0) {
            delayMillis = 3000;
        }
        delayRef.element = delayMillis;
        LoginActivity.openAfterDelay(this.activity, this.delay.element);
    }
}
