/*
 * Collects the storyId values from a query result, dropping repeats, and always hands the
 * resulting list to HomeActivity.downloadStories.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class StoryIdCollector<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final HomeActivity activity;
    /**
     * Maps each id already added to itself; only its keys are used, as a set of seen ids.
     */
    public final HashMap seenStoryIds;
    public final ArrayList storyIds;

    public StoryIdCollector(HomeActivity activity, HashMap seenStoryIds, ArrayList storyIds) {
        this.activity = activity;
        this.seenStoryIds = seenStoryIds;
        this.storyIds = storyIds;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        // An empty result skips the loop, but downloadStories is still called with the list as it
        // stands.
        if (!querySnapshot.getDocuments().isEmpty()) {
            Iterator iterator = querySnapshot.iterator();
            while (iterator.hasNext()) {
                // String.valueOf turns a missing storyId field into the text null, which is then
                // handled like any other id.
                String valueOf = String.valueOf(((QueryDocumentSnapshot) iterator.next()).get("storyId"));
                // For ids a, b, a in that order the list becomes [a, b].
                if (!this.seenStoryIds.containsKey(valueOf)) {
                    this.storyIds.add(valueOf);
                    this.seenStoryIds.put(valueOf, valueOf);
                }
            }
        }
        this.activity.downloadStories(this.storyIds);
    }
}
