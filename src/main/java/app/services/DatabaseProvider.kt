package app.services

import com.google.firebase.firestore.FirebaseFirestore

/**
 * Hands out the Firestore database every screen reads and writes.
 */
object DatabaseProvider {
    @JvmStatic
    fun getDatabase(): FirebaseFirestore = FirebaseFirestore.getInstance()
}
