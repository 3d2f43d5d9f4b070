/*
 * Save button handler for the profile screen: it copies the name, phone and email fields into the
 * fragment, checks them in a fixed order and marks only the first bad field with an error. When
 * all pass it shows the loader, asks Firebase Auth to change the account email and writes the
 * three values to the profile document named by the user's uid. A successful update hides the
 * loader with a toast; a failed update falls back to set() on the same document.
 */
package app.screens;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ViewIds;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * validates the fields and performs operations to update the profile
 */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SaveProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        EditText nameField = (EditText) profileFragment.findCachedView(ViewIds.et_name);
        // The ternary yields an Editable or null, so String.valueOf takes its Object form: a field
        // that is not found stores the text "null" rather than a null reference, and the later
        // length check never sees null.
        profileFragment.name = String.valueOf(nameField != null ? nameField.getText() : null);
        EditText phoneField = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
        profileFragment.phone = String.valueOf(phoneField != null ? phoneField.getText() : null);
        EditText emailField = (EditText) profileFragment.findCachedView(ViewIds.et_email);
        profileFragment.email = String.valueOf(emailField != null ? emailField.getText() : null);
        // Email is checked first; an empty string or one that does not match the platform email
        // pattern fails, and then neither name nor phone is checked or marked.
        boolean valid = !TextUtils.isEmpty(profileFragment.email) && Patterns.EMAIL_ADDRESS.matcher(profileFragment.email).matches();
        if (!valid) {
            EditText emailErrorField = (EditText) profileFragment.findCachedView(ViewIds.et_email);
            if (emailErrorField != null) {
                emailErrorField.setError("Enter a valid email !");
            }
        } else if (profileFragment.name.length() < 2) {
            valid = false;
            EditText nameErrorField = (EditText) profileFragment.findCachedView(ViewIds.et_name);
            if (nameErrorField != null) {
                nameErrorField.setError("Enter a valid name !");
            }
        } else {
            // valid is reset so the phone check must prove itself; it turns true only when the
            // field exists, is not blank and its trimmed text is exactly ten characters.
            valid = false;
            EditText phoneBlankField = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
            Editable phoneText = phoneBlankField != null ? phoneBlankField.getText() : null;
            if (phoneText != null && !StringsKt.isBlank(phoneText)) {
                EditText phoneEmptyField = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                CharSequence currentText = phoneEmptyField != null ? phoneEmptyField.getText() : null;
                if (currentText != null && currentText.length() != 0) {
                    EditText phoneLengthField = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                    if (phoneLengthField != null) {
                        Editable enteredText = phoneLengthField.getText();
                        if (enteredText != null) {
                            // the trimmed phone number must have exactly 10 characters
                            CharSequence trimmed = StringsKt.trim(enteredText);
                            // Trimming drops outer whitespace, so " 9876543210 " counts as 10 and
                            // passes, while "98765" (5) or "+19876543210" (12) fails.
                            if (trimmed != null && trimmed.length() == 10) {
                                valid = true;
                            }
                        }
                    }
                }
            }
            if (!valid) {
                EditText phoneErrorField = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                if (phoneErrorField != null) {
                    phoneErrorField.setError("Enter a valid Phone number");
                }
            }
        }
        if (valid) {
            ProfileFragment owner = this.fragment;
            // Turned off again by the success listener of the update or of the fallback set.
            owner.getLoaderListener().showLoader(true);

            FirebaseUser user = AppSession.getAuth().getCurrentUser();
            String newEmail = owner.email;
            // The returned task is not observed, so the profile write below goes ahead whether or
            // not the account email change succeeds.
            if (newEmail != null && user != null) {
                // change the e-mail address of the signed-in account
                user.updateEmail(newEmail);
            }
            if (user != null) {
                String uid = user.getUid();
                if (uid != null) {
                    // Each user has one document in the "profile" collection, keyed by the
                    // Firebase uid, so the update and the fallback set address the same document.
                    DocumentReference document = DatabaseProvider.getDatabase().collection("profile").document(uid);
                    Pair[] fields = new Pair[3];
                    String name = owner.name;
                    fields[0] = new Pair<>("name", name);
                    String email = owner.email;
                    fields[1] = new Pair<>("email", email);
                    String phone = owner.phone;
                    fields[2] = new Pair<>("phone", phone);
                    // A LinkedHashMap keeps the pairs in name, email, phone order; the values are
                    // the strings stored on the fragment at the top of onClick.
                    Map map = new LinkedHashMap<>();
                    MapsKt.putAll(map, fields);

                    // update the existing profile document with the given fields
                    // An update needs the document to exist. If the profile is missing, the task
                    // fails and the failure listener writes the whole document.
                    // Only the fields in this mask are changed, and the other fields of the
                    // document stay as they are.
                    Task updateTask = document.update(map);
                    // Runs on the main thread because it is registered with
                    // TaskExecutors.MAIN_THREAD, so it may touch the toast and loader directly.
                    OnSuccessListener successListener = new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            Toast.makeText(SaveProfileClickListener.this.fragment.getActivity(), "updated successfully", Toast.LENGTH_LONG).show();
                            Log.d("BTSLOG", "DocumentSnapshot successfully written!");
                            SaveProfileClickListener.this.fragment.getLoaderListener().showLoader(false);
                        }
                    };
                    Task task = updateTask;
                    if (task == null) {
                        // throw null raises a NullPointerException, so a missing task stops here
                        // before any listener is attached.
                        throw null;
                    }
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    OnFailureListener failureListener = new OnFailureListener() {
                        @Override
                        public final void onFailure(Exception exception) {
                            Log.w("BTSLOG", "Error writing document", exception);
                            // the update failed, so the whole profile document is written instead
                            ProfileFragment target = SaveProfileClickListener.this.fragment;
                            // The failure callback reads name, email and phone from the fragment
                            // again when it runs, rather than reusing the map sent in the update.
                            Pair[] profilePairs = new Pair[3];
                            String profileName = target.name;
                            profilePairs[0] = new Pair<>("name", profileName);
                            String profileEmail = target.email;
                            profilePairs[1] = new Pair<>("email", profileEmail);
                            String profilePhone = target.phone;
                            profilePairs[2] = new Pair<>("phone", profilePhone);
                            HashMap profile = new HashMap<>();
                            MapsKt.putAll(profile, profilePairs);
                            // The current user is fetched again at failure time; if no one is
                            // signed in by then, no fallback write is made and no listener is
                            // attached.
                            FirebaseUser currentUser = AppSession.getAuth().getCurrentUser();
                            if (currentUser != null) {
                                String userId = currentUser.getUid();
                                if (userId != null) {
                                    // set() replaces the whole document with these three fields
                                    // and creates it when it does not exist, which the failed
                                    // update could not do.
                                    Task<Void> setTask = DatabaseProvider.getDatabase().collection("profile").document(userId).set(profile);
                                    ProfileUpdateSuccessListener onSet = new ProfileUpdateSuccessListener<>(target, profile);
                                    Task<Void> setTaskImpl = setTask;
                                    if (setTaskImpl == null) {
                                        throw null;
                                    }
                                    // On success the toast and loader are handled by
                                    // ProfileUpdateSuccessListener, which is given the same
                                    // profile map.
                                    setTaskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSet);
                                    DocumentWriteFailureListener onSetFailure = new DocumentWriteFailureListener((MyAccountFragment) target, profile);
                                    setTaskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, onSetFailure);
                                }
                            }
                        }
                    };
                    // A task completes only one way, so at most one of the two callbacks attached
                    // to the update runs.
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                }
            }
        }
    }
}
