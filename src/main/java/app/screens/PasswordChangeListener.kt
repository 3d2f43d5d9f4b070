/*
 * Checks the reset-password form when its button is clicked and, if the two fields are filled and
 * equal, asks the session's current user to change its password. The checks run as one else-if
 * chain, so only the first failing check marks its field with an error, and submission stops. On
 * submit, the fragment's progress indicator is shown and stays visible until the update completes.
 * It is hidden at once if no user is signed in. On success both fields are cleared; on failure the
 * task's exception message is shown in a toast.
 */
package app.screens

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.services.AppSession
import com.zenvivel.bed_time_stories.R

class PasswordChangeListener(fragment: ResetPasswordFragment):View.OnClickListener{
    val fragment:ResetPasswordFragment = fragment
    override fun onClick(view: View?) {
        // Starts true, and any failing check sets it to false. Submission happens only if every
        // check passed.
        var submitState = true

        if (fragment.requireView().findViewById<EditText>(R.id.etPassword).text.isNullOrBlank()){
            fragment.requireView().findViewById<EditText>(R.id.etPassword).setError("This field can't be empty !")
            submitState = false
        }
        else if (fragment.requireView().findViewById<EditText>(R.id.etPassword).text.isNullOrEmpty()){
            fragment.requireView().findViewById<EditText>(R.id.etPassword).setError("This field can't be empty !")
            submitState = false
        }
        else if (fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).text.isNullOrBlank()){
            fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).setError("This field can't be empty !")
            submitState = false
        }
        else if (fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).text.isNullOrEmpty()){
            fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).setError("This field can't be empty !")
            submitState = false
        }
        else if(fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).text.toString() != fragment.requireView().findViewById<EditText>(R.id.etPassword).text.toString()){
            fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).setError("Passwords should match !")
            submitState = false
        }

        if(submitState){
            fragment.progressListener.showProgress(true)
            // Leading and trailing whitespace is removed before the password is sent.
            var password = fragment.requireView().findViewById<EditText>(R.id.etPassword).text.toString().trim()
            var user = AppSession.auth.currentUser

            if (user != null) {
                user.updatePassword(password)
                    ?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Toast.makeText(
                                fragment?.activity,
                                "Password updated",
                                Toast.LENGTH_LONG
                            ).show()
                            // Clearing both fields after success means a second tap fails the
                            // empty-field check instead of sending again.
                            fragment.requireView().findViewById<EditText>(R.id.etPassword).setText("")
                            fragment.requireView().findViewById<EditText>(R.id.edit_confpassword).setText("")
                        } else {
                            Toast.makeText(
                                fragment?.activity,
                                task.exception?.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // Runs for both success and failure, so the indicator never stays on after
                        // the task finishes.
                        fragment.progressListener.showProgress(false)

                    }
            }
            else fragment.progressListener.showProgress(false)
        }
    }
}
