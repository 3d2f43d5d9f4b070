/*
 * Success callback for the profile lookup of the entered email. If no profile has that email, it
 * emails an app invitation signed with the current user's email to that address. In every case it
 * then adds a connection document with the entered name, phone and email and the current user's
 * uid. The add result goes to AddConnectionSuccessListener or AddConnectionFailureListener on the
 * main thread.
 */
package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;

import ui.progress.EmailTask;
import app.services.AppSession;
import common.util.TextHelpers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShareInviteSuccessListener<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final AddConnectionFragment fragment;

    public ShareInviteSuccessListener(AddConnectionFragment addConnectionFragment) {
        this.fragment = addConnectionFragment;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        Intrinsics.checkExpressionValueIsNotNull(querySnapshot, "result");
        // invite the email address by mail when it has no profile yet
        if (querySnapshot.getDocuments().isEmpty()) {
            AddConnectionFragment addConnectionFragment = this.fragment;
            // The invitation text is built from fixed text plus a store link, and the sharer's
            // email is appended; for a signed-out user, append writes the text null.
            StringBuilder builder = TextHelpers.newBuilder("Checkout stor-EE app ", "play.google.com/store/apps/details?id=com.example.stories", "\n shared by : ");
            FirebaseUser currentUser = AppSession.getAuth().getCurrentUser();
            builder.append(currentUser != null ? currentUser.getEmail() : null);
            new EmailTask(addConnectionFragment.getActivity(), addConnectionFragment.emailAddress, "Stor-EE", builder.toString()).execute();
        }
        AddConnectionFragment connectionFragment = this.fragment;
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // The connection is stored whether or not an invite was sent, and userId is null when no
        // one is signed in.
        HashMap map = MapsKt.hashMapOf(new Pair<>("name", connectionFragment.userName), new Pair<>("phone", connectionFragment.phoneNumber), new Pair<>("email", connectionFragment.emailAddress), new Pair<>("userId", user != null ? user.getUid() : null));
        Task<DocumentReference> task = connectionFragment.db.collection("connection").add(map);
        OnSuccessListener addConnectionSuccessListener = new AddConnectionSuccessListener<>(connectionFragment);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, addConnectionSuccessListener);
        AddConnectionFailureListener addConnectionFailureListener = new AddConnectionFailureListener(connectionFragment);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, addConnectionFailureListener);
    }
}
