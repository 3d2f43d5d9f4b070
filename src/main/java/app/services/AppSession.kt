/*
 * Each access to auth calls FirebaseAuth.getInstance() again rather than storing the result.
 * Likewise, user reads currentUser on every access, so both always reflect the latest sign-in or
 * sign-out.
 */
package app.services

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * Holds the app's Firebase Auth entry point: the signed-in user and sign-out go through auth.
 * The screens reach the same entry point as firebaseAuth() and current(), and the session as instance.
 */
object AppSession {
    @JvmField
    val instance = this

    @JvmStatic
    val auth: FirebaseAuth
        get() = FirebaseAuth.getInstance()

    @JvmStatic
    fun firebaseAuth(): FirebaseAuth = auth

    @JvmStatic
    fun current(): FirebaseAuth = auth

    /** The session itself, whose user is the signed-in one; logout signs out. */
    @JvmStatic
    fun getSession(): AppSession = this

    /**
     * Null whenever nobody is signed in, including right after logout.
     */
    val user: FirebaseUser?
        get() = auth.currentUser

    fun logout() = auth.signOut()
}
