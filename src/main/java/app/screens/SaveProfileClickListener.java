package app.screens;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ViewIds;
import app.data.AppSession;
import app.data.DatabaseProvider;
import m.e.c.i.d0.a.m1;

/**
 * validates the fields and performs operations to update the profile
 */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SaveProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fields are checked in the order email, name, phone. Only the first failing field gets an
     * error, and nothing is saved unless all three pass.
     */
    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        EditText editText = (EditText) profileFragment.findCachedView(ViewIds.et_name);
        // A missing view gives the text "null" rather than a null reference, because
        // String.valueOf turns a null object into that word.
        profileFragment.name = String.valueOf(editText != null ? editText.getText() : null);
        EditText editText2 = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
        profileFragment.phone = String.valueOf(editText2 != null ? editText2.getText() : null);
        EditText editText3 = (EditText) profileFragment.findCachedView(ViewIds.et_email);
        profileFragment.email = String.valueOf(editText3 != null ? editText3.getText() : null);
        boolean valid = (TextUtils.isEmpty(profileFragment.email) ^ true) && Patterns.EMAIL_ADDRESS.matcher(profileFragment.email).matches();
        if (!valid) {
            EditText editText4 = (EditText) profileFragment.findCachedView(ViewIds.et_email);
            if (editText4 != null) {
                editText4.setError("Enter a valid email !");
            }
        } else if (profileFragment.name.length() < 2) {
            valid = false;
            EditText editText5 = (EditText) profileFragment.findCachedView(ViewIds.et_name);
            if (editText5 != null) {
                editText5.setError("Enter a valid name !");
            }
        } else {
            // The phone counts as invalid until every check below passes and sets this back to
            // true.
            valid = false;
            EditText editText6 = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
            Editable phoneText = editText6 != null ? editText6.getText() : null;
            if (phoneText != null && !p.m.e.b(phoneText)) {
                EditText editText7 = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                CharSequence currentText = editText7 != null ? editText7.getText() : null;
                if (currentText != null && currentText.length() != 0) {
                    EditText editText8 = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                    if (editText8 != null) {
                        Editable enteredText = editText8.getText();
                        if (enteredText != null) {
                            // the trimmed phone number must have exactly 10 characters
                            CharSequence trimmed = p.m.e.c(enteredText);
                            if (trimmed != null && trimmed.length() == 10) {
                                valid = true;
                            }
                        }
                    }
                }
            }
            if (!valid) {
                EditText editText9 = (EditText) profileFragment.findCachedView(ViewIds.et_phone);
                if (editText9 != null) {
                    editText9.setError("Enter a valid Phone number");
                }
            }
        }
        // The loader shown here is hidden by the success listeners below.
        if (valid) {
            ProfileFragment owner = this.fragment;
            owner.getLoaderListener().showLoader(true);

            AppSession appSession = AppSession.INSTANCE;
            // With no signed-in user, neither the email change nor the profile write runs.
            m.e.c.i.q_2 user = AppSession.getAuth().f;
            String newEmail = owner.email;
            // The profile write below neither waits for nor depends on the result of this email
            // change.
            if (newEmail != null && user != null) {
                // change the e-mail address of the signed-in account
                m.e.a.b.c.n.r_2.I(newEmail);
                FirebaseAuth instance = FirebaseAuth.getInstance(user.o());
                if (instance == null) {
                    throw null;
                }
                m.e.a.b.c.n.r_2.L(user);
                m.e.a.b.c.n.r_2.I(newEmail);
                m.e.c.i.d0.a.h api = instance.e;
                m.e.c.b app = instance.a;
                FirebaseAuth.d callback = instance.new d();
                if (api == null) {
                    throw null;
                }
                m1 request = new m.e.c.i.d0.a.t0(newEmail);
                request.a(app);
                request.b(user);
                request.f(callback);
                request.c(callback);
                api.d(request).l(new m.e.c.i.d0.a.g(api, request));
            }
            if (user != null) {
                String uid = ((m.e.c.i.e0.i0) user).e.d;
                if (uid != null) {
                    DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
                    // The profile document id is the signed-in user's uid.
                    m.e.c.m.g document = DatabaseProvider.getFirestore().a("profile").f(uid);
                    p.d[] pairArr = new p.d[3];
                    String name = owner.name;
                    pairArr[0] = new p.d<>("name", name);
                    String email = owner.email;
                    pairArr[1] = new p.d<>("email", email);
                    String phone = owner.phone;
                    pairArr[2] = new p.d<>("phone", phone);
                    // The map keeps the order name, email, phone, so the fields are parsed in that
                    // order.
                    Map map = new LinkedHashMap<>(n.b.b.e.d(3));
                    p.i.c.b(map, pairArr);

                    // update the existing profile document with the given fields
                    m.e.c.m.f0 dataReader = document.b.f;
                    if (dataReader == null) {
                        throw null;
                    }
                    m.e.a.b.c.n.r_2.Q(map, "Provided update data must not be null.");
                    m.e.c.m.i0.p0 accumulator = new m.e.c.m.i0.p0(m.e.c.m.i0.s0.Update);
                    m.e.c.m.i0.q0 parseContext = accumulator.a();
                    m.e.c.m.k0.m_2.a valueBuilder = m.e.c.m.k0.m_2.e();
                    // Each key becomes a field path. A value of type m.e.c.m.l_2.c only adds its
                    // path to the mask and sets no value.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        m.e.c.m.k0.j fieldPath = m.e.c.m.k_2.a((String) entry.getKey()).a_4;
                        Object value = entry.getValue();
                        if (value instanceof m.e.c.m.l_2.c) {
                            parseContext.a(fieldPath);
                            continue;
                        }
                        m.e.d.a.s parsedValue = dataReader.b(value, parseContext.c(fieldPath));
                        // A null parse result leaves the field out of both the mask and the data.
                        if (parsedValue != null) {
                            parseContext.a(fieldPath);
                            valueBuilder.c(fieldPath, parsedValue);
                        }
                    }
                    m.e.c.m.k0.m_2 updateData = valueBuilder.b();
                    Set<m.e.c.m.k0.j> fields = accumulator.b;
                    // Only the fields in this mask are changed, and the other fields of the
                    // document stay as they are.
                    m.e.c.m.k0.r.c fieldMask = new m.e.c.m.k0.r.c(fields);
                    List transforms = Collections.unmodifiableList(accumulator.c);
                    m.e.c.m.i0.z client = document.b.h;
                    m.e.c.m.k0.g documentKey = document.a_4;
                    // An update needs the document to exist. If the profile is missing, the task
                    // fails and the failure listener writes the whole document.
                    m.e.c.m.k0.r.k_2 precondition = m.e.c.m.k0.r.k_2.a(true);
                    ArrayList<m.e.c.m.k0.r.e> mutations = new ArrayList<>();
                    mutations.add(new m.e.c.m.k0.r.j(documentKey, updateData, fieldMask, precondition));
                    if (!transforms.isEmpty()) {
                        mutations.add(new m.e.c.m.k0.r.n_2(documentKey, transforms));
                    }
                    m.e.a.b.i.h updateTask = client.i(mutations).k(m.e.c.m.n0.m_2.a, m.e.c.m.n0.w.c);
                    m.e.a.b.i.f successListener = new m.e.a.b.i.f() {
                        @Override
                        public void b(Object o) {
                            // Runs when the update succeeds and hides the loader shown when saving
                            // began.
                            Toast.makeText(SaveProfileClickListener.this.fragment.s(), "updated successfully", 1).show();
                            Log.d("BTSLOG", "DocumentSnapshot successfully written!");
                            SaveProfileClickListener.this.fragment.getLoaderListener().showLoader(false);
                        }
                    };
                    m.e.a.b.i.d0 task = (m.e.a.b.i.d0) updateTask;
                    if (task == null) {
                        throw null;
                    }
                    task.i(m.e.a.b.i.j.a, successListener);
                    m.e.a.b.i.e failureListener = new m.e.a.b.i.e() {
                        @Override
                        public final void c(Exception exception) {
                            Log.w("BTSLOG", "Error writing document", exception);
                            // the update failed, so the whole profile document is written instead
                            ProfileFragment target = SaveProfileClickListener.this.fragment;
                            // The map is rebuilt from the fragment's current name, email and phone
                            // instead of reusing the update map.
                            p.d[] profilePairs = new p.d[3];
                            String profileName = target.name;
                            profilePairs[0] = new p.d<>("name", profileName);
                            String profileEmail = target.email;
                            profilePairs[1] = new p.d<>("email", profileEmail);
                            String profilePhone = target.phone;
                            profilePairs[2] = new p.d<>("phone", profilePhone);
                            HashMap profile = new HashMap<>(n.b.b.e.d(3));
                            p.i.c.b(profile, profilePairs);
                            AppSession session = AppSession.INSTANCE;
                            // The user is read again when the failure arrives, so if nobody is
                            // signed in by then, nothing is written.
                            m.e.c.i.q_2 currentUser = AppSession.getAuth().f;
                            if (currentUser != null) {
                                String userId = ((m.e.c.i.e0.i0) currentUser).e.d;
                                if (userId != null) {
                                    DatabaseProvider provider = DatabaseProvider.INSTANCE;
                                    m.e.a.b.i.h<Void> setTask = DatabaseProvider.getFirestore().a("profile").f(userId).c(profile);
                                    ProfileUpdateSuccessListener onSet = new ProfileUpdateSuccessListener<>(target, profile);
                                    m.e.a.b.i.d0 setTaskImpl = (m.e.a.b.i.d0) setTask;
                                    if (setTaskImpl == null) {
                                        throw null;
                                    }
                                    setTaskImpl.i(m.e.a.b.i.j.a, onSet);
                                    ProfileUpdateFailureListener onSetFailure = new ProfileUpdateFailureListener(target, profile);
                                    // Both outcomes of the full write go to listeners that receive
                                    // the fragment and the written map.
                                    setTaskImpl.g(m.e.a.b.i.j.a, onSetFailure);
                                }
                            }
                        }
                    };
                    task.g(m.e.a.b.i.j.a, failureListener);
                }
            }
        }
    }
}
