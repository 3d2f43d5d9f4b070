package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Success callback for a query whose documents carry a storyId field. It appends each storyId not
 * seen before to a list, keeps a map of the ids already seen, and then passes the list to
 * PlaylistFragment.displayStories. The map and the list are supplied by the caller and changed in
 * place, so ids collected by earlier calls carry over when the same objects are passed in again.
 */
public final class StoryIdCollector<TResult> implements OnSuccessListener {
    public final PlaylistFragment fragment;
    /**
     * Used as a set: each id maps to itself, and only containsKey is checked.
     */
    public final HashMap seenIds;
    public final ArrayList storyIds;

    public StoryIdCollector(PlaylistFragment playlistFragment, HashMap seenIds, ArrayList storyIds) {
        this.fragment = playlistFragment;
        this.seenIds = seenIds;
        this.storyIds = storyIds;
    }

    @Override
    public void onSuccess(Object result) {
        QuerySnapshot querySnapshot = (QuerySnapshot) result;
        Intrinsics.checkExpressionValueIsNotNull(querySnapshot, "result");
        // An empty result skips the loop but still calls displayStories with the list as it
        // stands.
        if (!querySnapshot.getDocuments().isEmpty()) {
            boolean hasNext;
            Iterator<QueryDocumentSnapshot> it = querySnapshot.iterator();
            while (true) {
                Iterator<QueryDocumentSnapshot> documentIterator = it;
                hasNext = documentIterator.hasNext();
                if (!hasNext) {
                    break;
                }
                QueryDocumentSnapshot documentSnapshot = documentIterator.next();
                // A document without storyId adds the text "null" as its id, and that id is added
                // at most once.
                String storyId = String.valueOf(documentSnapshot.get("storyId"));
                // Each story is listed only once
                if (!this.seenIds.containsKey(storyId)) {
                    this.storyIds.add(storyId);
                    this.seenIds.put(storyId, storyId);
                }
            }
        }
        // Runs on every success, so the fragment always receives the full list collected so far.
        this.fragment.displayStories(this.storyIds);
    }
}
