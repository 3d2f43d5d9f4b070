// Stand-in for Firebase Auth's FirebaseAuth, written for this project: a sign-in service whose
// accounts (e-mail, password, uid) are kept in memory for the life of the process. Every call
// returns a Task completed later on the main looper, as the real client does.
package com.google.firebase.auth;

import com.google.firebase.StandIns;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * No checks are made on e-mail format or password length here, while Firebase rejects
     * malformed addresses and passwords under six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return StandIns.later(() -> {
            // Failures are plain Exceptions with Firebase's messages, not the
            // FirebaseAuthException subclasses Firebase throws.
            if (accounts.containsKey(email)) {
                throw new Exception("The email address is already in use by another account.");
            }
            FirebaseUser user = new FirebaseUser(this, newUid(), email, password);
            accounts.put(email, user);
            currentUser = user;
            return () -> user;
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return StandIns.later(() -> {
            FirebaseUser user = accounts.get(email);
            if (user == null) {
                throw new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (!user.password.equals(password)) {
                throw new Exception("The password is invalid or the user does not have a password.");
            }
            currentUser = user;
            return () -> user;
        });
    }

    public void signOut() {
        currentUser = null;
    }

    /** No mail leaves this machine: the request is accepted for any address. */
    public Task<Void> sendPasswordResetEmail(String email) {
        return StandIns.later(() -> null);
    }

    Task<Void> changeEmail(FirebaseUser user, String email) {
        return StandIns.later(() -> {
            if (accounts.containsKey(email) && accounts.get(email) != user) {
                throw new Exception("The email address is already in use by another account.");
            }
            accounts.remove(user.email);
            user.email = email;
            accounts.put(email, user);
            return null;
        });
    }

    private static String newUid() {
        return StandIns.randomId(28);
    }
}
