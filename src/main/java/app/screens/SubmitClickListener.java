/*
 * Validates the add-connection form when submit is tapped and, if the form passes, queries
 * Firestore for the current user's connection documents. The submit button is disabled first and
 * re-enabled here only when validation fails. On success the loader is turned on, and the query
 * result goes to EmailDuplicateCheckListener, which shares an emailExist flag, or to
 * SubmitFailureListener if the query fails.
 */
package app.screens;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QuerySnapshot;

import app.ViewIds;
import app.services.AppSession;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SubmitClickListener implements View.OnClickListener {
    public final AddConnectionFragment fragment;

    @Override
    public final void onClick(View view) {
        // Disabled at once, so a second tap cannot start another submission while this one is
        // checked or running.
        Button btSubmit = (Button) fragment.findCachedViewById(ViewIds.bt_submit);
        if (btSubmit != null) {
            btSubmit.setEnabled(false);
        }
        AddConnectionFragment connectionFragment = fragment;
        EditText etName = (EditText) connectionFragment.findCachedViewById(ViewIds.et_name);
        EditText etEmail = (EditText) connectionFragment.findCachedViewById(ViewIds.et_email);
        EditText etPhone = (EditText) connectionFragment.findCachedViewById(ViewIds.et_phone);
        Editable nameText = etName != null ? etName.getText() : null;
        Editable emailText = etEmail != null ? etEmail.getText() : null;
        Editable phoneText = etPhone != null ? etPhone.getText() : null;
        // Only the first failing field gets an error
        boolean valid = false;
        // Fields are checked in the order name, email, phone. A field fails when its text is null
        // or blank, and isBlank also covers length 0.
        if (nameText == null || StringsKt.isBlank(nameText) || nameText.length() == 0) {
            if (etName != null) {
                etName.setError("Enter a valid name");
            }
        } else if (emailText == null || StringsKt.isBlank(emailText) || emailText.length() == 0) {
            if (etEmail != null) {
                etEmail.setError("Enter a valid email");
            }
        } else if (phoneText == null || StringsKt.isBlank(phoneText) || phoneText.length() == 0
                || StringsKt.trim(phoneText).length() != 10) {
            if (etPhone != null) {
                etPhone.setError("Enter a valid Phone number");
            }
        } else {
            // Only the name is trimmed when stored; phone and email keep any surrounding spaces.
            connectionFragment.userName = StringsKt.trim(String.valueOf(nameText)).toString();
            connectionFragment.phoneNumber = String.valueOf(phoneText);
            connectionFragment.emailAddress = String.valueOf(emailText);
            FirebaseUser currentUser = AppSession.current().getCurrentUser();
            String registeredEmail = currentUser != null ? currentUser.getEmail() : null;
            // The trimmed email is compared exactly, case included, with the signed-in user's
            // email. With no signed-in user the registered email is null, equals returns false,
            // and the form counts as valid.
            if (StringsKt.trim(connectionFragment.emailAddress).toString().equals(registeredEmail)) {
                if (etEmail != null) {
                    etEmail.setError("This email is registered with this account, please use another email");
                }
            } else {
                valid = true;
            }
        }
        if (valid) {
            // A Kotlin Ref box, so one flag, starting false, can be shared with and changed by the
            // query listener.
            Ref.BooleanRef emailExist = new Ref.BooleanRef();
            emailExist.element = false;

            connectionFragment.loader.setLoading(true);

            FirebaseUser currentUser = AppSession.current().getCurrentUser();
            // With no signed-in user, the query filters userId by null.
            String userId = currentUser != null ? currentUser.getUid() : null;
            Task<QuerySnapshot> task = connectionFragment.db.collection("connection")
                    .whereEqualTo("userId", userId)
                    .get();
            EmailDuplicateCheckListener queryListener = new EmailDuplicateCheckListener<>(connectionFragment, emailExist);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, queryListener);
            SubmitFailureListener failureListener = new SubmitFailureListener(connectionFragment);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        } else {
            // On invalid input the error stays on the failing field and submit is enabled again so
            // the user can correct it.
            Button button = (Button) fragment.findCachedViewById(ViewIds.bt_submit);
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }

    public SubmitClickListener(AddConnectionFragment fragment) {
        this.fragment = fragment;
    }
}
