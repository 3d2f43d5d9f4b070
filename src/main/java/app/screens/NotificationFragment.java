/*
 * Notification screen. When the activity is created it empties the in-memory list and queries the
 * notification collection for documents whose email equals the signed-in user's email. Results go
 * to NotificationLoadSuccessListener on the main thread. As a NotificationListener it turns a
 * picked notification into a StoryModel, asks fragmentListener to navigate to the story screen,
 * and then asks playerListener to play. Both listeners must be set before a notification is
 * picked, or an uninitialized-property exception is thrown.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;

import com.zenvivel.bed_time_stories.app.model.NotificationModel;
import app.data.model.StoryModel;
import app.listeners.CustomPlayerListener;
import app.listeners.FragmentListener;
import com.zenvivel.bed_time_stories.app.callbacks.NotificationListener;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationFragment extends Fragment implements NotificationListener {
    public FirebaseFirestore database;
    /**
     * Emptied at the start of each onActivityCreated before the new query, so entries from an
     * earlier load do not remain.
     */
    public final ArrayList<NotificationModel> notifications = new ArrayList<>();
    public CustomPlayerListener playerListener;
    public FragmentListener fragmentListener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        database = DatabaseProvider.getDatabase();
        notifications.clear();
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // With no signed-in user the email is null and the query still runs with that null value.
        String email = user != null ? user.getEmail() : null;
        FirebaseFirestore db = database;
        // database was assigned just above, so this branch runs only if DatabaseProvider returned
        // null.
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        Task<QuerySnapshot> task = db.collection("notification").whereEqualTo("email", email).get();
        OnSuccessListener notificationLoadSuccessListener = new NotificationLoadSuccessListener<>(this);
        // Only a success listener is attached; a failed query leaves the list as it was just
        // cleared.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, notificationLoadSuccessListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_notification, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onNotificationReady(NotificationModel notificationModel) {
        Intrinsics.checkParameterIsNotNull(notificationModel, "notifcationModel");
        // Only the notification's story id, name, url and view count are carried over; the
        // remaining constructor arguments are fixed values.
        StoryModel storyModel = new StoryModel(notificationModel.storyId, notificationModel.storyName, "zzzzz3", notificationModel.url, "", notificationModel.viewCount, 0L, true, false);
        FragmentListener fragmentListener = this.fragmentListener;
        if (fragmentListener != null) {
            // Navigation comes before play; if playerListener is null, navigation has already
            // happened when the exception below is thrown.
            fragmentListener.navigate("story", storyModel);
            CustomPlayerListener customPlayerListener = playerListener;
            if (customPlayerListener != null) {
                customPlayerListener.play();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("customPlayerListener");
            throw null;
        }
        // Reached only when fragmentListener is null, before anything is navigated or played.
        Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
        throw null;
    }

    /**
     * Same caching rules as the other screens: a miss falls back to findViewById, and the result
     * is null while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
