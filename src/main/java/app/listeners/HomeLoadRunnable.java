/*
 * Reloads the home screen's story list for the selected category. It first empties the activity's
 * play queue, pending sources and media-source cache. It then starts one Firestore query, chosen
 * by the category id, and hands the result to a listener on the main thread. Three reserved ids
 * select the user's own stories, favourites, or notification entries matched by email. Any other
 * id loads every story that shares the selected story's categoryId.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.model.StoryModel;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.text.StringsKt;

public final class HomeLoadRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeLoadRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // The shared collections are emptied before the query so sources from an earlier load stay
        // out of the new queue; StoryPlaylistAdder compares the cache size with storyCount to
        // decide when the queue is complete.
        this.activity.mediaQueue.clear();
        this.activity.pendingSources.clear();
        this.activity.mediaSourceCache.clear();
        // Special categories load the user's own lists; any other category loads its stories
        if (StringsKt.equals(this.activity.getSelectedCategory() != null ? this.activity.getSelectedCategory().id : null, "zzzzz1", false)) {
            ArrayList myStoryIds = new ArrayList();
            FirebaseFirestore firebaseFirestore = this.activity.db;
            CollectionReference collection = firebaseFirestore.collection("my_story");
            FirebaseUser currentUser = AppSession.getAuth().getCurrentUser();
            // With no signed-in user, the userId filter value becomes null.
            Task<QuerySnapshot> task = collection.whereEqualTo("userId", currentUser != null ? currentUser.getUid() : null).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MyStoriesListener(this.activity, myStoryIds));
        } else if (StringsKt.equals(this.activity.getSelectedCategory() != null ? this.activity.getSelectedCategory().id : null, "zzzzz2", false)) {
            ArrayList favouriteStoryIds = new ArrayList();
            FirebaseFirestore firebaseFirestore = this.activity.db;
            CollectionReference collection = firebaseFirestore.collection("favourites");
            FirebaseUser currentUser = AppSession.getAuth().getCurrentUser();
            Task<QuerySnapshot> task = collection.whereEqualTo("userId", currentUser != null ? currentUser.getUid() : null).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FavouriteStoriesListener(this.activity, favouriteStoryIds));
        } else if (StringsKt.equals(this.activity.getSelectedCategory() != null ? this.activity.getSelectedCategory().id : null, "zzzzz3", false)) {
            // The map remembers ids already added, so a story id that appears in several
            // notifications is listed once.
            HashMap seenStoryIds = new HashMap();
            ArrayList sharedStoryIds = new ArrayList();
            FirebaseFirestore firebaseFirestore = this.activity.db;
            CollectionReference collection = firebaseFirestore.collection("notification");
            FirebaseUser currentUser = AppSession.getAuth().getCurrentUser();
            // This branch matches notifications by the user's email, not by uid.
            Task<QuerySnapshot> task = collection.whereEqualTo("email", currentUser != null ? currentUser.getEmail() : null).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StoryIdCollector(this.activity, seenStoryIds, sharedStoryIds));
        } else {
            // A selected story is required here; its categoryId picks the stories to load, and it
            // is passed on so the loader can flag it.
            StoryModel selectedStory = this.activity.getSelectedStory();
            Task<QuerySnapshot> task = DatabaseProvider.getDatabase().collection("story").whereEqualTo("categoryId", selectedStory.categoryId).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new StoryListLoader(this.activity, selectedStory));
        }
    }
}
