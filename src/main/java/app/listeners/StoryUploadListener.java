/*
 * Runs after the story document has been written. It records the story under the my_story
 * collection, keyed by the same storyId, with the signed-in user's id and the trimmed story name.
 * It then confirms with a toast, starts HomeActivity and finishes the upload screen. The my_story
 * write is started but not awaited, so navigation happens whatever its outcome.
 */
package app.listeners;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.ViewIds;
import app.services.AppSession;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final  class StoryUploadListener<TResult> implements OnSuccessListener<Void> {
    public final StoryUploadTask owner;
    public final FirebaseFirestore storage;

    @Override
    public void onSuccess(Void unused) {
        Pair[] pairs = new Pair[2];
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // With no signed-in user the userId field is stored as null.
        String userId = user != null ? user.getUid() : null;
        pairs[0] = new Pair<>("userId", userId);
        EditText storyNameView = (EditText)this.owner.activity.findCachedViewById(ViewIds.et_story_name);
        Intrinsics.checkExpressionValueIsNotNull(storyNameView, "et_story_name");
        Editable text = storyNameView.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "et_story_name.text");
        // The name field is read again at this point, so its current text is what gets saved;
        // surrounding whitespace is trimmed, e.g. "  Moon  " becomes "Moon".
        String storyName = StringsKt.trim(text).toString();
        pairs[1] = new Pair<>("storyName", storyName);
        HashMap map = MapsKt.hashMapOf(pairs);
        this.storage.collection("my_story").document(this.owner.storyId).set(map);
        Toast.makeText(this.owner.activity, "uploaded successfully", Toast.LENGTH_SHORT).show();
        this.owner.activity.startActivity(new Intent(this.owner.activity, HomeActivity.class));
        this.owner.activity.finish();
    }

    public StoryUploadListener(StoryUploadTask owner, FirebaseFirestore storage) {
        this.owner = owner;
        this.storage = storage;
    }
}
