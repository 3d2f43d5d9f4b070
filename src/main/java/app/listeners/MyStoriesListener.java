/*
 * Collects the id of every document a Firestore query returns into the caller's list, then hands
 * that list to HomeActivity.downloadStories. Unlike the favourites listener, it takes document ids
 * rather than a storyId field, so it suits a query whose documents are the stories themselves.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final  class MyStoriesListener<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final HomeActivity activity;
    public final ArrayList storyIds;

    @Override
    public void onSuccess( QuerySnapshot result) {
        Intrinsics.checkExpressionValueIsNotNull(result, "result");
        boolean isEmpty = result.getDocuments().isEmpty();
        // An empty result adds nothing, but downloadStories still runs with whatever the list
        // already holds.
        if (!isEmpty) {
            // Collects the id of every returned document
            Iterator<QueryDocumentSnapshot> iterator = result.iterator();
            while(iterator.hasNext()) {
                DocumentSnapshot document = iterator.next();
                // The list is never cleared, so ids accumulate if the same list is passed in
                // again.
                ArrayList list = this.storyIds;
                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                // With matches x and y and a list that already holds w, downloadStories receives
                // [w, x, y].
                list.add(document.getId());
            }
        }
        // Runs on both branches, so an empty query still triggers a download of the list as it
        // stands.
        activity.downloadStories(this.storyIds);
    }

    public MyStoriesListener( HomeActivity activity, ArrayList storyIds) {
        this.activity = activity;
        this.storyIds = storyIds;
    }
}
