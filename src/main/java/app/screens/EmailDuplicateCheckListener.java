/*
 * Success callback for a query whose documents carry an email field. It checks whether the email
 * entered in AddConnectionFragment is already among them. On a match it marks the email field and
 * shows a toast. Otherwise it looks up that email in the profile collection, with
 * ShareInviteSuccessListener and LoaderFailureListener handling the result on the main thread. The
 * shared emailAdded holder carries the match result out of the loop, and the submit button is
 * re-enabled in both cases.
 */
package app.screens;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EmailDuplicateCheckListener<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final AddConnectionFragment fragment;
    public final Ref.BooleanRef emailAdded;

    public EmailDuplicateCheckListener(AddConnectionFragment addConnectionFragment, Ref.BooleanRef emailAdded) {
        this.fragment = addConnectionFragment;
        this.emailAdded = emailAdded;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        Iterator<QueryDocumentSnapshot> it = querySnapshot.iterator();
        while (it.hasNext()) {
            // String.valueOf turns a missing email field into the text null, and areEqual accepts
            // nulls, so the comparison itself never throws.
            if (Intrinsics.areEqual(String.valueOf(it.next().get("email")), this.fragment.emailAddress)) {
                EditText emailField = (EditText) this.fragment.findCachedView(ViewIds.et_email);
                if (emailField != null) {
                    emailField.setError("Email already added");
                }
                Toast.makeText(this.fragment.getActivity(), "Email already added", Toast.LENGTH_LONG).show();
                // The flag is set and the loop stops at the first match, so later documents are
                // not examined; the flag alone picks the branch below.
                this.emailAdded.element = true;
                break;
            }
        }
        // On a duplicate no further task is started, so the loader must be cleared here; in the
        // other branch the profile lookup's listeners take over that job.
        if (!this.emailAdded.element) {
            AddConnectionFragment addConnectionFragment = this.fragment;
            Task<QuerySnapshot> task = addConnectionFragment.db.collection("profile").whereEqualTo("email", addConnectionFragment.emailAddress).get();
            OnSuccessListener shareInviteSuccessListener = new ShareInviteSuccessListener<>(addConnectionFragment);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, shareInviteSuccessListener);
            LoaderFailureListener loaderFailureListener = new LoaderFailureListener(addConnectionFragment);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, loaderFailureListener);
        } else {
            this.fragment.getLoaderListener().setLoading(false);
        }
        // The button is re-enabled right after the profile lookup is started, not after it
        // completes.
        Button button = (Button) this.fragment.findCachedView(ViewIds.bt_submit);
        if (button != null) {
            button.setEnabled(true);
        }
    }
}
