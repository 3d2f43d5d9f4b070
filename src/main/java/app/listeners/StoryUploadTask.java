/*
 * Continues a story upload once Firebase Storage reports success. It marks the label as uploaded
 * and writes a story document keyed by storyId into the story collection. It then chains two
 * listeners on that write, delivered on the main thread: StoryUploadListener on success and
 * UploadFailureListener on failure. Both reach back into this object for the activity and storyId.
 */
package app.listeners;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.bed_time_stories.activity.UploadStoryActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;

import app.ViewIds;
import app.services.DatabaseProvider;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final  class StoryUploadTask<TResult> implements OnSuccessListener<UploadTask.TaskSnapshot> {
    /**
     * Shared with the chained listeners, which update this activity's views and navigate away from
     * it.
     */
    public final UploadStoryActivity activity;
    public final String storyId;

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        TextView labelView = (TextView)this.activity.findCachedViewById(ViewIds.tv_uplaod_label ) ;
        Intrinsics.checkExpressionValueIsNotNull(labelView, "tv_uplaod_label");
       labelView.setText("Successfully uploaded");
        // The path ends in the story id, e.g. storyId "abc" gives a path ending "/abc", so the
        // document and its storage path share one id.
        String storyUrl = "gs://stories-app.example//stories/private/" + this.storyId;
        Pair[] fields = new Pair[4];
        EditText storyNameView = (EditText)this.activity.findCachedViewById(ViewIds.et_story_name);
        Intrinsics.checkExpressionValueIsNotNull(storyNameView, "et_story_name");
        Editable text = storyNameView.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "et_story_name.text");
        String storyName = StringsKt.trim(text).toString();
        fields[0] = new Pair<>("name", storyName);
        fields[1] = new Pair<>("url", storyUrl);
        fields[2] = new Pair<>("categoryId", "zzzzz1");
        // Every story written here is marked not public.
        fields[3] = new Pair<>("isPublic", Boolean.FALSE);
        HashMap map =  MapsKt.hashMapOf(fields);
        FirebaseFirestore firestore = DatabaseProvider.getDatabase();
        Task<Void> task = firestore.collection("story").document(this.storyId).set(map);
        StoryUploadListener uploadListener = new StoryUploadListener<>(this, firestore);
        if (task == null) {
            throw null;
        }
        // MAIN_THREAD delivery lets both listeners touch the activity's views directly.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, uploadListener);
        UploadFailureListener failureListener = new UploadFailureListener(this);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    public StoryUploadTask( UploadStoryActivity activity, StorageReference storageReference, String localFile, String storyId) {
        this.activity = activity;
        this.storyId = storyId;
    }
}
