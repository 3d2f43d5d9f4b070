/*
 * Final step of saving a recorded story, run after the "story" document is written. It adds a
 * "my_story" document that links the story file to the current user and marks it as not public. It
 * then clears the story-name field and navigates to the playlist screen with the My Stories
 * category.
 */
package app.screens;

import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.ViewIds;
import app.services.AppSession;
import com.zenvivel.bed_time_stories.app.model.Category;
import app.listeners.FragmentListener;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoryCreateSuccessListener<TResult> implements OnSuccessListener {
    public final FirebaseFirestore db;
    /**
     * The upload listener that started this step; its owner is the RecordingFragment that holds
     * storyName, the views and fragmentListener.
     */
    public final StoryUploadSuccessListener owner;

    public StoryCreateSuccessListener(StoryUploadSuccessListener storyUploadSuccessListener, FirebaseFirestore db) {
        this.owner = storyUploadSuccessListener;
        this.db = db;
    }

    @Override
    public void onSuccess(Object result) {
        // With no signed-in user, the stored userId is null.
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        String userId = user != null ? user.getUid() : null;
        String storyName = this.owner.owner.storyName;
        if (storyName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storyName");
            throw null;
        }
        // The story is always saved with isPublic set to false.
        HashMap map = MapsKt.hashMapOf(new Pair[]{new Pair<>("userId", userId), new Pair<>("storyName", storyName), new Pair<>("isPublic", Boolean.FALSE)});
        // The document id is the uploaded file name, the same key used for the "story" document,
        // so the two records match. This write is not observed for success or failure.
        this.db.collection("my_story").document(this.owner.fileName).set(map);
        // The text field is cleared only if it is found, so a missing view does not block
        // navigation.
        if (this.owner.owner.findCachedView(ViewIds.et_story_name) != null) {
            ((EditText) this.owner.owner.findCachedView(ViewIds.et_story_name)).setText("");
        }
        // Uses the same category id as the categoryId written in StoryUploadSuccessListener, so
        // the playlist opened here matches the story just saved.
        Category category = new Category("zzzzz1", "My Stories", "my-stories.png", null);
        FragmentListener listener = this.owner.owner.fragmentListener;
        if (listener != null) {
            listener.navigate("playlist", category);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
