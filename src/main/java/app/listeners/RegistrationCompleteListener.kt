/*
 * Handles the end of account creation. On success it writes a profile document keyed by the
 * session user's uid, then opens the home screen as a new task. On failure it logs the error and
 * shows its message in a toast. The profile write is asynchronous and its outcome is only logged,
 * so the move to the home screen does not wait for it.
 */
package app.listeners

import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import com.zenvivel.bed_time_stories.R
import com.zenvivel.bed_time_stories.activity.HomeActivity
import com.zenvivel.bed_time_stories.activity.RegistrationActivity
import app.services.AppSession
import app.services.DatabaseProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser

/**
 * Runs when account creation completes. email is the email saved into the new profile document.
 */
class RegistrationCompleteListener<TResult>(
    val activity: RegistrationActivity,
    val email: String
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // The name is read from the form and trimmed. Phone starts as an empty string, and
            // language is whatever the activity currently has selected.
            val profile = hashMapOf(
                "name" to activity.findViewById<EditText>(R.id.et_name).text.toString().trim(),
                "email" to email,
                "phone" to "",
                "language" to activity.selectedLanguage
            )
            // The uid comes from the app session, not from the task result. If the session has no
            // user or no uid, no profile is written, but the user still goes to the home screen.
            val currentUser: FirebaseUser? = AppSession.getSession().user
            currentUser?.let {
                currentUser.getUid()?.let {
                    DatabaseProvider.getDb().collection("profile").document(
                        it
                    ).set(profile)
                        .addOnSuccessListener(object : OnSuccessListener<Void?> {
                            override fun onSuccess(documentReference: Void?) {
                                Log.d(activity.logTag, "DocumentSnapshot successfully written!")
                            }
                        })
                        .addOnFailureListener(object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                Log.w(activity.logTag, "Error writing document", e)
                            }
                        })
                }

            }

            Log.d("BTSLOG", "createUserWithEmail:success")
            val homeIntent = Intent(activity, HomeActivity::class.java)
            // NEW_TASK together with CLEAR_TASK makes the home screen the root of a fresh task, so
            // registration and the screens before it leave the back stack.
            homeIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(homeIntent)
            activity.finish()
        } else {
            // If registration fails, display a message to the user.
            Log.w("BTSLOG", "createUserWithEmail:failure", task.exception)
            // The exception may be null here, and the toast then gets a null message.
            Toast.makeText(activity.baseContext, task.exception?.message, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
