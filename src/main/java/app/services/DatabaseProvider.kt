/*
 * Every accessor ends in FirebaseFirestore.getInstance(), which returns the default app's single
 * instance, so callers can use any name without getting separate databases. instance exposes the
 * object itself to Java callers.
 */
package app.services

import com.google.firebase.firestore.FirebaseFirestore

/**
 * Hands out the Firestore database every screen reads and writes. The screens ask for it under
 * several names; all of them are this one database.
 */
object DatabaseProvider {
    @JvmField
    val instance = this

    @JvmStatic
    fun getDatabase(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @JvmStatic
    fun getFirestore(): FirebaseFirestore = getDatabase()

    @JvmStatic
    fun getDb(): FirebaseFirestore = getDatabase()

    @JvmStatic
    fun firestore(): FirebaseFirestore = getDatabase()
}
