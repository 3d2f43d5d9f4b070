package app.listeners.category;

import android.widget.EditText;

import app.ViewIds;
import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;
import app.services.DatabaseProvider;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoryPublishSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final ManageStoryActivity activity;

    public StoryPublishSuccessListener(ManageStoryActivity activity, StorageReference reference, String title) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot it) {
        StringBuilder urlBuilder = new StringBuilder("gs://stories-app.example//stories/");
        String urlCategoryId = this.activity.categoryId;
        // categoryId and storyTitle must be set on the activity before the upload finishes; if
        // either is null, this throws UninitializedPropertyAccessException.
        if (urlCategoryId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryId");
            throw null;
        }
        urlBuilder.append(urlCategoryId);
        urlBuilder.append("/");
        String urlTitle = this.activity.storyTitle;
        if (urlTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storyTitle");
            throw null;
        }
        urlBuilder.append(urlTitle);
        String url = urlBuilder.toString();
        Pair[] pairs = new Pair[5];
        // Both fields are read from the activity again here for the document, with the same null
        // checks.
        String title = this.activity.storyTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storyTitle");
            throw null;
        }
        pairs[0] = new Pair<>("name", title);
        String categoryId = this.activity.categoryId;
        if (categoryId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryId");
            throw null;
        }
        pairs[1] = new Pair<>("categoryId", categoryId);
        pairs[2] = new Pair<>("url", url);
        // The author is read from et_author_name when the upload finishes, so edits made during
        // the upload are included.
        String author = ((EditText) this.activity.findViewCached(ViewIds.et_author_name)).getText().toString();
        pairs[3] = new Pair<>("author", author);
        // Every story added here is stored with isPublic set to true.
        pairs[4] = new Pair<>("isPublic", Boolean.TRUE);
        HashMap storyFields = MapsKt.hashMapOf(pairs);
        // add creates a new document with a generated id, so a repeated upload adds a second story
        // entry instead of overwriting the first.
        Task<DocumentReference> task = DatabaseProvider.getDatabase().collection("story").add(storyFields);
        UploadLabelSuccessListener uploadLabelSuccessListener = new UploadLabelSuccessListener<>(this);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, uploadLabelSuccessListener);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new StoryHandlerFailureListener(this));
    }
}
