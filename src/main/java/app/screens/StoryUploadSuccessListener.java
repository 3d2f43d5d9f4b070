/*
 * Success callback for uploading a recorded story file. It marks the upload as done in the timer
 * text and the record button. It then writes a "story" document keyed by the file name, holding
 * the story name, the storage URL, the category id and the user's email. That write's result goes
 * to StoryCreateSuccessListener, which adds the user's my_story entry and navigates, or to
 * StoryUploadFailureListener, which enables submit again. storyName must be set on the fragment
 * before this runs.
 */
package app.screens;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.ViewIds;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoryUploadSuccessListener implements OnSuccessListener {
    /**
     * The uploaded file's name; it is part of the storage URL and is the document id in both
     * "story" and "my_story".
     */
    public final String fileName;
    public final RecordingFragment owner;

    public StoryUploadSuccessListener(RecordingFragment fragment, String fileName) {
        this.owner = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(Object result) {
        // Each view is updated only if it is found, so a missing view does not stop the save.
        if (this.owner.findCachedView(ViewIds.tv_timer) != null) {
            TextView textView = (TextView) this.owner.findCachedView(ViewIds.tv_timer);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_timer");
            textView.setText("Successfully uploaded");
        }
        if (this.owner.findCachedView(ViewIds.bt_record) != null) {
            Button button = (Button) this.owner.findCachedView(ViewIds.bt_record);
            Intrinsics.checkExpressionValueIsNotNull(button, "bt_record");
            button.setText("100 %");
        }
        // The URL is built from a fixed private-stories path followed by the file name.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("gs://stories-app.example//stories/private/");
        urlBuilder.append(this.fileName);
        String storyName = this.owner.storyName;
        if (storyName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storyName");
            throw null;
        }
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        String email = user != null ? user.getEmail() : null;
        // The email is null when no user is signed in.
        HashMap map = MapsKt.hashMapOf(new Pair[]{new Pair<>("name", storyName), new Pair<>("url", urlBuilder.toString()), new Pair<>("categoryId", "zzzzz1"), new Pair<>("email", email)});
        FirebaseFirestore database = DatabaseProvider.getDatabase();
        // set() writes the whole document under the file-name id, replacing any existing document
        // with that id.
        Task<Void> task = database.collection("story").document(this.fileName).set(map);
        // Both callbacks run on the main thread because they change views, show toasts and
        // navigate.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StoryCreateSuccessListener<>(this, database));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new StoryUploadFailureListener(this));
    }
}
