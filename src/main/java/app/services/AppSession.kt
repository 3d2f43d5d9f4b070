package app.services

import com.google.firebase.auth.FirebaseAuth

/**
 * Holds the app's Firebase Auth entry point: the signed-in user and sign-out go through auth.
 */
object AppSession {
    @JvmStatic
    val auth: FirebaseAuth
        get() = FirebaseAuth.getInstance()
}
