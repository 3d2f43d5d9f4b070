// Stand-in for Firebase Auth's FirebaseUser, written for this project: an account kept in memory
// by the FirebaseAuth stand-in. Changing the e-mail or the password updates its account table.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIns;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    String email;
    String password;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> updateEmail(String email) {
        return auth.changeEmail(this, email);
    }

    /**
     * Any password is stored here; Firebase rejects one under six characters.
     */
    public Task<Void> updatePassword(String password) {
        return StandIns.later(() -> {
            this.password = password;
            return null;
        });
    }
}
