// Stand-in for Firebase Auth's AuthResult, written for this project: the result of a sign-in or
// account creation done by the in-memory FirebaseAuth stand-in. It only gives the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {
    /**
     * Only getUser is declared here; Firebase's AuthResult also has getAdditionalUserInfo and
     * getCredential.
     */
    FirebaseUser getUser();
}
