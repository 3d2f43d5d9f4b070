/*
 * Acts as the success step of an earlier task, then deletes the story's file from Firebase
 * Storage. DeleteStorySuccessListener and DeleteStoryFailureListener are attached to update the
 * stories screen with the outcome.
 */
package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.data.model.StoryModel;

public final class StoryDeleteTask<TResult> implements OnSuccessListener {
    public final MyStoriesFragment fragment;
    public final StoryModel storyModel;

    @Override
    public void onSuccess(Object result) {
        // Private stories are stored in their own folder
        String folder = storyModel.ownerId.equals("zzzzz1") ? "private" : "";

        // Builds stories/<folder>/<id>. With owner id zzzzz1 and story id abc this gives
        // stories/private/abc; for any other owner it gives stories//abc.
        String path = new StringBuilder().append("stories/").append(folder).append("/")
                .append(storyModel.id).toString();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        StorageReference storyRef = storageRef.child(path);
        Task<Void> task = storyRef.delete();
        DeleteStorySuccessListener successListener = new DeleteStorySuccessListener<>(this);
        // Both listeners are delivered on the main thread, where the fragment's views and toasts
        // can be touched.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        DeleteStoryFailureListener failureListener = new DeleteStoryFailureListener(this);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    public StoryDeleteTask(MyStoriesFragment fragment, StoryModel storyModel) {
        this.fragment = fragment;
        this.storyModel = storyModel;
    }
}
