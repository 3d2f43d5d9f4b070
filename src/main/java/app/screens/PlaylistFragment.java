/*
 * Shows a list of stories for one category id and handles the list's click, delete, favourite and
 * share actions. onActivityCreated reads the category id and starts loadStories, which first
 * fetches the current user's favourites so that displayStories can mark them, and then picks a
 * source of story ids by category id. Each story document is read separately, and the adapter is
 * rebuilt over the shared stories list as each read completes. Views are found through
 * getCachedView, whose cache is emptied in onDestroyView. The loader, navigation and player
 * listeners are supplied from outside, and their uses here throw if they are still unset.
 */
package app.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ViewIds;
import app.adapter.PlaylistAdapter;
import app.data.model.StoryModel;
import app.listeners.CustomPlayerListener;
import app.listeners.FavoriteListener;
import app.listeners.FragmentListener;
import app.listeners.LoaderListener;
import app.listeners.PlayListener;
import app.listeners.PlaylistActionListener;
import app.listeners.ShareActionListener;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistFragment extends MyStoriesFragment implements
        PlaylistActionListener, PlayListener, FavoriteListener,
        ShareActionListener {

    /**
     * Maps a view id to the View found for it; getCachedView creates it lazily and onDestroyView
     * clears it.
     */
    public HashMap viewCache;
    /**
     * Navigation callback, set from outside through setFragmentListener; onStoryClick and
     * shareStory throw if it is still null.
     */
    public FragmentListener transactionListener;
    /**
     * Public and assigned from outside; every read in this class goes through a check that throws
     * on null, so it must be set before onActivityCreated.
     */
    public LoaderListener loaderListener;
    /**
     * Player callback, started by onStoryClick after navigating.
     */
    public CustomPlayerListener playerListener;
    /**
     * Set in onActivityCreated from the categoryId argument; it decides which collection
     * loadStories reads and how favourites and sharing behave.
     */
    public String categoryId;
    /**
     * Overwritten with each story's category field as stories arrive, so it holds the value from
     * whichever read completed last.
     */
    public String category;
    /**
     * Firestore instance from DatabaseProvider, assigned in onActivityCreated; loadStories,
     * displayStories and onFavoriteClick use it, so they must run after that.
     */
    public FirebaseFirestore database;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the playlist layout without attaching it to the container; a null inflater
        // makes Kotlin's check throw.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
        }
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs the loading sequence each time the activity is created. The lists are emptied first
        // so that stories and favourite marks from an earlier load are not kept, then the loader
        // is shown and loadStories starts.
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();
        // Throws a NullPointerException when there is no activity or it has no application
        // context.
        if ((activity != null ? activity.getApplicationContext() : null) == null) {
            Intrinsics.throwNpe();
        }
        Bundle arguments = this.getArguments();
        // String.valueOf turns a missing argument into the string "null", which matches no special
        // id, so stories whose categoryId is "null" are queried.
        this.categoryId = String.valueOf(arguments != null ? arguments.getString("categoryId") : null);
        database = DatabaseProvider.getDatabase();
        this.stories.clear();
        this.userStoryIds.clear();
        LoaderListener loaderListener = this.loaderListener;
        if (loaderListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
        }
        loaderListener.showLoading(true);
        this.loadStories();
        // The fab click goes to ContestClickListener for this fragment; loadStories makes the fab
        // visible only in the zzzzz1 branch.
        RelativeLayout fab = (RelativeLayout) this.getCachedView(ViewIds.fab);
        fab.setOnClickListener(new ContestClickListener(this));
    }

    /**
     * Static accessor used by the anonymous callbacks; throws if categoryId has not been set.
     */
    public static final String getCategoryId(PlaylistFragment fragment) {
        String categoryIdValue = fragment.categoryId;
        if (categoryIdValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryId");
        }
        return categoryIdValue;
    }

    /**
     * Fetches favourites before anything else because displayStories marks a story as favourite by
     * looking it up in userStoryIds, and only this callback fills that map.
     */
    public final void loadStories() {
        final ArrayList documentIds = new ArrayList();
        CollectionReference userFavRef = database.collection("favourites");
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // With no signed-in user, the query matches userId against null.
        Task favouritesTask = userFavRef.whereEqualTo("userId", user != null ? user.getUid() : null)
                .get().addOnSuccessListener(new OnSuccessListener() {

                    @Override
                    public void onSuccess(Object snapshot) {
                        QuerySnapshot result = (QuerySnapshot) snapshot;
                        Intrinsics.checkExpressionValueIsNotNull(result, "result");
                        if (!result.getDocuments().isEmpty()) {
                            Iterator iterator = result.iterator();
                            while (iterator.hasNext()) {
                                DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                                // Favourites documents hold the story id in their storyId field (see
                                // onFavoriteClick), so these ids serve directly as story ids.
                                String storyId = document.getString("storyId");
                                // documentIds is the list shown for zzzzz2, while userStoryIds is
                                // the favourite lookup for every branch.
                                documentIds.add(storyId);
                                userStoryIds.put(storyId, storyId);
                            }
                        }

                        // zzzzz2 shows just the favourite stories found here. The other ids each
                        // start a second query below, still inside this callback, so the favourite
                        // marks are ready when stories arrive.
                        if (getCategoryId(PlaylistFragment.this).equals("zzzzz2")) {
                            PlaylistFragment.this.displayStories(documentIds);
                        }

                        if (getCategoryId(PlaylistFragment.this).equals("zzzzz1")) {
                            // Ids of the user's my_story documents are gathered by
                            // DocumentIdCollector, which then calls displayStories with them.
                            ArrayList myStoryIds = new ArrayList();
                            CollectionReference myStoryRef = database.collection("my_story");
                            FirebaseUser user = AppSession.getAuth().getCurrentUser();
                            Task task = myStoryRef.whereEqualTo("userId", user != null ? user.getUid() : null).get();
                            task.addOnSuccessListener(new DocumentIdCollector<>(PlaylistFragment.this, myStoryIds));
                            RelativeLayout fab = (RelativeLayout) PlaylistFragment.this.getCachedView(ViewIds.fab);
                            Intrinsics.checkExpressionValueIsNotNull(fab, "fab");
                            fab.setVisibility(View.VISIBLE);
                        } else if (getCategoryId(PlaylistFragment.this).equals("zzzzz3")) {
                            // notification and storyIds are handed to StoryIdCollector along with
                            // the fragment; this query matches on the user's email rather than the
                            // uid.
                            final HashMap notification = new HashMap();
                            final ArrayList storyIds = new ArrayList();
                            CollectionReference notificationRef = database.collection("notification");
                            FirebaseUser user = AppSession.getAuth().getCurrentUser();
                            Task task = notificationRef.whereEqualTo("email", user != null ? user.getEmail() : null).get();
                            task.addOnSuccessListener(new StoryIdCollector<>(PlaylistFragment.this, notification, storyIds));
                        } else if (!getCategoryId(PlaylistFragment.this).equals("zzzzz2")) {
                            CollectionReference storyRef = database.collection("story");
                            String categoryIdValue = categoryId;
                            if (categoryIdValue == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("categoryId");
                            }

                            Task storyTask = storyRef.whereEqualTo("categoryId", categoryIdValue).get();
                            storyTask.addOnSuccessListener(new PlaylistLoadSuccessListener<>(PlaylistFragment.this));
                            storyTask.addOnFailureListener(new CategoryLoadFailureListener(PlaylistFragment.this));
                        }
                    }
                });
        // If the favourites query fails, no story query starts; the loader is hidden and the
        // exception message is shown in a toast.
        favouritesTask.addOnFailureListener(new OnFailureListener() {

            @Override
            public final void onFailure(Exception result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                getLoaderListener().showLoading(false);
                Toast.makeText(PlaylistFragment.this.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads each id as a document of the story collection, one task per id, and builds a
     * StoryModel from each result. Favourite state comes from userStoryIds, so the favourites pass
     * in loadStories must have finished first. For three ids, three reads start, and stories grows
     * to three entries in whatever order the reads finish.
     */
    public final void displayStories(final ArrayList<String> list) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
        }

        if (!list.isEmpty()) {
            Iterator<String> iterator = list.iterator();

            while (iterator.hasNext()) {
                String id = iterator.next();
                // Each read appends to the shared stories list, which onActivityCreated empties
                // before loading.
                Task task = database.collection("story").document(id).get();
                task.addOnSuccessListener(new OnSuccessListener() {

                    @Override
                    public void onSuccess(Object result) {
                        DocumentSnapshot document = (DocumentSnapshot) result;
                        Intrinsics.checkExpressionValueIsNotNull(document, "document");
                        String id = document.getId();
                        Intrinsics.checkExpressionValueIsNotNull(id, "document.id");
                        Map nameData = document.getData();
                        // Missing name or url fields become the string "null" through
                        // String.valueOf.
                        String name = String.valueOf(nameData != null ? nameData.get("name") : null);
                        Map urlData = document.getData();
                        String url = String.valueOf(urlData != null ? urlData.get("url") : null);
                        Map viewData = document.getData();
                        Object viewCountValue = viewData != null ? viewData.get("viewCount") : null;
                        // Counts must be stored as integers, which Firestore returns as Long; an
                        // absent count is taken as 0.
                        long view = viewCountValue != null ? (Long) viewCountValue : 0L;
                        Map favData = document.getData();
                        Object favCountValue = favData != null ? favData.get("favCount") : null;
                        long favCount = favCountValue != null ? (Long) favCountValue : 0L;
                        Map authorData = document.getData();
                        Object authorValue = authorData != null ? authorData.get("author") : null;
                        // A missing author shows as Unknown.
                        String author = authorValue != null ? authorValue.toString() : "Unknown";
                        // Example: a stored favCount of 0 on a story found in userStoryIds is
                        // shown as 1, while a stored 5 stays 5.
                        boolean favourite = userStoryIds.containsKey(id);
                        // A story the user marked as favourite counts at least once
                        long shownFavCount = favCount == 0L && favourite ? 1L : favCount;
                        Map categoryData = document.getData();
                        category = String.valueOf(categoryData != null ? categoryData.get("category") : null);
                        // The model takes the fragment's category id, not the document's category
                        // field.
                        StoryModel story = new StoryModel(id, name,
                                getCategoryId(PlaylistFragment.this),
                                url, author, view, shownFavCount, favourite, true);
                        stories.add(story);
                        // Bound again as each story arrives, since the reads complete in any order
                        bindAdapter(stories);
                    }
                });
            }

            // The loader is hidden as soon as the reads are queued, not when they finish.
            LoaderListener loader = this.loaderListener;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
            }

            loader.showLoading(false);
        } else {
            // With no ids, the list is hidden and the empty-state layout is shown instead.
            LoaderListener loader = this.loaderListener;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
            }

            loader.showLoading(false);
            ViewGroup playlistView = (RecyclerView) this.getCachedView(ViewIds.rv_playlist);
            if (playlistView != null) {
                playlistView.setVisibility(View.GONE);
            }

            RelativeLayout emptyView = (RelativeLayout) this.getCachedView(ViewIds.rlEmpty);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new PlaylistAdapter on every call and wires this fragment in as its click, delete,
     * favourite and share listener; if the view is gone, the adapter is not attached.
     */
    public final void bindAdapter(ArrayList<StoryModel> stories) {
        PlaylistAdapter adapter = new PlaylistAdapter(stories);
        adapter.customClickListener = this;
        adapter.deleteListener = this;
        adapter.favoriteListener = this;
        adapter.shareListener = this;
        RecyclerView rv_playlist = (RecyclerView) this.getCachedView(ViewIds.rv_playlist);
        if (rv_playlist != null) {
            rv_playlist.setAdapter(adapter);
        }
    }

    @Override
    public void onStoryClick(StoryModel story) {
        // Navigates with the "story" key and the chosen story, then starts the player; both
        // listeners must be set, or their checks throw.
        if (story == null) {
            Intrinsics.checkNotNullParameter(story, "story");
        }

        FragmentListener listener = this.transactionListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
        }
        listener.navigate("story", story);
        CustomPlayerListener player = this.playerListener;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customPlayerListener");
        }

        player.play();
    }

    @Override
    public void confirmDelete(final StoryModel story) {
        // Shows the custom dialog with delete text; only the positive button deletes, and the
        // negative one just closes the dialog through DismissListener.
        View dialogView = LayoutInflater.from(this.getActivity()).inflate(R.layout.custom_dialog,
                (ViewGroup) null);
        final AlertDialog dialog = (new AlertDialog.Builder(this.getActivity())).setView(dialogView).show();
        Intrinsics.checkExpressionValueIsNotNull(dialogView, "mDialogView");
        TextView tv_alert_title = (TextView) dialogView.findViewById(ViewIds.tv_alert_title);
        Intrinsics.checkExpressionValueIsNotNull(tv_alert_title, "mDialogView.tv_alert_title");
        tv_alert_title.setText("Delete Story");
        TextView tv_alert_message = (TextView) dialogView.findViewById(ViewIds.tv_alert_message);
        Intrinsics.checkExpressionValueIsNotNull(tv_alert_message, "mDialogView.tv_alert_message");
        tv_alert_message.setText("Do you really want to delete story ? ");
        dialogView.findViewById(ViewIds.bt_positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Deletes the story document. Stories in zzzzz1 also lose the my_story document
                // with the same id, and each delete has its own success and failure listeners.
                LoaderListener loader = PlaylistFragment.this.loaderListener;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
                }
                loader.showLoading(true);
                FirebaseFirestore db = DatabaseProvider.getDatabase();
                Log.d("story_id ", story.id);
                Task deleteTask = db.collection("story").document(story.id).delete();
                deleteTask.addOnSuccessListener(new StoryDeleteTask<>(PlaylistFragment.this, story));
                deleteTask.addOnFailureListener(new StoryDeleteFailureListener(PlaylistFragment.this));
                if (story.categoryId.equals("zzzzz1")) {
                    String storyId = story.id;
                    Task myStoryDeleteTask = DatabaseProvider.getDatabase().collection("my_story")
                            .document(storyId).delete();
                    myStoryDeleteTask.addOnSuccessListener(new StoryDeleteSuccessListener<>(PlaylistFragment.this));
                    myStoryDeleteTask.addOnFailureListener(new StoryDeleteFailureListener(PlaylistFragment.this));
                }

                // The dialog closes at once, before either delete finishes, and the outcomes are
                // reported by the listeners.
                dialog.dismiss();
            }
        });
        dialogView.findViewById(ViewIds.bt_negative).setOnClickListener(new DismissListener(dialog));
    }

    @Override
    public void onFavoriteClick(StoryModel storyModel) {
        // Treats storyModel.favourite as the new state. When it is true, the user's favourites
        // document is written and favCount goes up by one; when it is false, that document is
        // deleted and favCount goes down by one, never below zero. The new count and flag are
        // written to the story document, then the in-memory list is updated and bound again.
        if (storyModel == null) {
            Intrinsics.checkNotNullParameter(storyModel, "storyModel");
        }

        long favCount = 0L;
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        String userId = user != null ? user.getUid() : null;
        if (storyModel.favourite) {
            favCount = storyModel.favCount;
            // Each user has a favourites document of their own for the story, holding both ids.
            HashMap favouriteData = MapsKt.hashMapOf(new Pair("userId", userId));
            favouriteData.put("storyId", storyModel.id);
            // The document id joins the user id and story id, such as u1_s9, so one user has at
            // most one favourites document per story.
            DocumentReference reference = database.collection("favourites").document(userId + "_" + storyModel.id);
            reference.set(favouriteData);
            // Example: favCount 3 becomes 4.
            favCount = favCount + 1L;
        } else {
            database.collection("favourites").document(userId + "_" + storyModel.id).delete();
            favCount = storyModel.favCount;
            // Example: favCount 3 becomes 2, and 0 stays 0.
            if (favCount > 0L) {
                favCount = storyModel.favCount - 1L;
            } else {
                favCount = 0L;
            }
        }

        // Two separate updates; Firestore's update fails if the story document does not exist.
        database.collection("story").document(storyModel.id).update("favCount", favCount);
        database.collection("story").document(storyModel.id).update("favourites", storyModel.favourite);
        String currentCategory = this.categoryId;
        ArrayList updatedStories;
        if (currentCategory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryId");
        }

        // For zzzzz2, the rebuilt list keeps only stories still marked favourite, so unmarking a
        // story removes it from view; other categories keep every story.
        if (currentCategory.equals("zzzzz2")) {
            updatedStories = new ArrayList();
            Iterator iterator = this.stories.iterator();
            while (iterator.hasNext()) {
                StoryModel item = (StoryModel) iterator.next();
                if (item.id.equals(storyModel.id)) {
                    item.favCount = favCount;
                    item.favourite = storyModel.favourite;
                }

                if (item.favourite) {
                    updatedStories.add(item);
                }
            }
        } else {
            Iterable allStories = this.stories;
            Collection collected = new ArrayList();
            Iterator iterator = allStories.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                StoryModel item = (StoryModel) element;
                if (item.id.equals(storyModel.id)) {
                    item.favCount = favCount;
                    item.favourite = storyModel.favourite;
                }

                collected.add(element);
            }

            // The items are the same objects as in stories, changed in place; only the list
            // holding them is new.
            updatedStories = (ArrayList) collected;
        }

        this.bindAdapter(updatedStories);
    }

    @Override
    public void shareStory(StoryModel story) {
        // For zzzzz1 it navigates with the "share" key and the story. For every other id it sends
        // a fixed plain-text message through the system share action, whatever the story.
        if (story == null) {
            Intrinsics.checkNotNullParameter(story, "story");
        }

        String type = this.categoryId;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryId");
        }

        if (type.equals("zzzzz1")) {
            FragmentListener listener = this.transactionListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            }

            listener.navigate("share", story);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey check out Stor-ee app at: https://play.google.com/store/apps/details?id=org.example.readerapp");
            intent.setType("text/plain");
            this.startActivity(intent);
        }

    }

    public final LoaderListener getLoaderListener() {
        // Throws if loaderListener was never assigned; used by this class's callbacks and by
        // CategoryLoadFailureListener.
        LoaderListener loader = this.loaderListener;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
        }
        return loader;
    }

    /** HomeActivity hands its navigation in under this name. */
    public final FragmentListener getFragmentListener() {
        return transactionListener;
    }

    public final void setFragmentListener(FragmentListener fragmentListener) {
        transactionListener = fragmentListener;
    }

    /** The delete listeners reach the same loader under this name. */
    public final LoaderListener getLoader() {
        return getLoaderListener();
    }

    // Finds a view in the fragment's layout once and caches it by id
    public View getCachedView(int id) {
        // Returns null when the fragment has no view, before onCreateView or after the view is
        // destroyed. A null lookup is stored, but since a null entry reads as a miss, it is looked
        // up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cacheView = (View) this.viewCache.get(id);
        if (cacheView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }

            cacheView = view.findViewById(id);
            this.viewCache.put(id, cacheView);
        }

        return cacheView;
    }

    /**
     * Tag strings for this fragment; btsTag is a field of MyStoriesFragment.
     */
    public final String playlistTag;

    public PlaylistFragment() {
        playlistTag = "BTSTAG_PLAYLIST";
        btsTag = "TAG_BTS";
    }
}
