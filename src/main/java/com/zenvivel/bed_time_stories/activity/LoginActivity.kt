/*
 * Signs an existing user in with email and password, sends a password reset email, and opens
 * registration. All of this runs from one click handler that first validates the form and checks
 * connectivity. The sign-in result goes to SignInSuccessListener and SignInFailureListener, which
 * receive this activity after its progress dialog is shown. Companion helpers post
 * LoginToHomeRunnable after a delay, download a category image from Cloud Storage into a local
 * file, and fetch the category collection from Firestore with a shared delay counter handed to
 * StoryImageDownloader. A first back press only warns, and the next one finishes the activity.
 */
package com.zenvivel.bed_time_stories.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.FileCreatedLogger
import app.listeners.LoginFailureToast
import app.listeners.LoginToHomeRunnable
import app.listeners.SignInFailureListener
import app.listeners.SignInSuccessListener
import app.listeners.StoryImageDownloader
import app.services.AppSession
import app.services.DatabaseProvider
import com.zenvivel.bed_time_stories.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import kotlin.jvm.internal.Ref
import ui.progress.NoOpClickListener
import ui.progress.ProgressDialogHelper
import unnamed.LoginFocusListener

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Exposed as a plain field so code outside this class, such as the sign-in listeners given
     * this activity, can reach the same helper that onClick uses to show the dialog.
     */
    @JvmField val progressHelper = ProgressDialogHelper()
    /**
     * Set on the first back press and never cleared, so every back press after the first finishes
     * the activity.
     */
    private var backPressedOnce = false
    private lateinit var auth: FirebaseAuth

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        auth = AppSession.firebaseAuth()
        findViewById<Button>(R.id.btLogin).setOnClickListener(this)
        findViewById<Button>(R.id.btRegister).setOnClickListener(this)
        findViewById<Button>(R.id.bt_forgot_password).setOnClickListener(this)
        // Index 0 marks the email field and index 1 the password field for LoginFocusListener,
        // which also gets this activity and so can reach findCachedView.
        findViewById<EditText>(R.id.etEmail).onFocusChangeListener =
                LoginFocusListener(0, this)
        findViewById<EditText>(R.id.etPassword).onFocusChangeListener =
                LoginFocusListener(1, this)
    }


    override fun onClick(view: View?) {
        // Each branch looks up its button's id at click time. A null view gives a null id, which
        // matches no branch.
        when (view?.id) {
            findViewById<Button>(R.id.btLogin).id -> {
                (when {
                    // Picks the first blank field, email before password, paired with its message.
                    // Text of only spaces counts as blank, so "   " fails too.
                    findViewById<EditText>(R.id.etEmail).text.isNullOrEmpty() || findViewById<EditText>(R.id.etEmail).text.isBlank() -> {
                        findViewById<EditText>(R.id.etEmail) to "Please enter a valid email id"
                    }
                    findViewById<EditText>(R.id.etPassword).text.isNullOrEmpty() || findViewById<EditText>(R.id.etPassword).text.isBlank() -> {
                        findViewById<EditText>(R.id.etPassword) to "Please enter a valid password"
                    }
                    else -> null
                })?.also { blankField ->
                    blankField.first.error = blankField.second
                    // Returns from onClick itself, so once a field is marked, neither the network
                    // check nor the sign-in happens.
                    return
                }
                val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network: NetworkInfo? = connectivityManager.activeNetworkInfo
                // Sign-in is attempted only when there is an active network that is connected or
                // connecting. Otherwise a non-cancelable alert is shown instead.
                if (network != null && network.isConnectedOrConnecting) {
                    val email = findViewById<EditText>(R.id.etEmail).text.toString().trim()
                    val password =
                            findViewById<EditText>(R.id.etPassword).text.toString().trim()
                    // The dialog is shown before the request starts, and this method never closes
                    // it. The listeners that get this activity are the only place left to do so.
                    progressHelper.showProgressDialog(this)
                    auth.signInWithEmailAndPassword(email, password)
                            .addOnSuccessListener(SignInSuccessListener<Any>(this))
                            .addOnFailureListener(SignInFailureListener(this))

                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle("No Internet !!")
                        setMessage("please check your connectivity")
                        setIcon(android.R.drawable.ic_dialog_alert)
                        setNeutralButton("OK", NoOpClickListener.INSTANCE)
                    }.create().apply {
                        setCancelable(false)
                        show()
                    }
                }
            }
            findViewById<Button>(R.id.btRegister).id -> {
                startActivity(Intent(this, RegistrationActivity::class.java))
            }
            findViewById<Button>(R.id.bt_forgot_password).id -> {

                var email = ""
                // Starts as the invalid-email message and is replaced only when the field has
                // non-blank text, so one show() covers both cases.
                var toast = Toast.makeText(this, "Email is not valid", Toast.LENGTH_SHORT)
                if (!findViewById<EditText>(R.id.etEmail).text.isNullOrEmpty() && !findViewById<EditText>(
                        R.id.etEmail
                    ).text.isBlank()
                ) {
                    // Unlike the sign-in path, the address here is not trimmed.
                    email = findViewById<EditText>(R.id.etEmail).text.toString()
                    // The returned task is not observed, so the "sent" message appears as soon as
                    // the request is issued, whatever its outcome.
                    AppSession.firebaseAuth().sendPasswordResetEmail(email)
                    toast = Toast.makeText(
                        applicationContext,
                        "Reset password link  has been sent to your mail : $email",
                        Toast.LENGTH_LONG
                    )
                }
                toast.show()
            }
        }
    }

    /** The form's view with this id, for the focus listeners. */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        if (backPressedOnce) finish()
        else {

            backPressedOnce = true
            Toast.makeText(baseContext, "Press again to exit", Toast.LENGTH_SHORT).show()
        }

    }

    companion object {
        @JvmStatic
        fun openAfterDelay(loginActivity: LoginActivity, delay: Int) {
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one, such as the main thread. The delay is in milliseconds.
            Handler().postDelayed(
                LoginToHomeRunnable(
                    loginActivity
                ), delay.toLong()
            )
        }

        @JvmStatic
        fun uploadCategoryFile(
            loginActivity: LoginActivity,
            categoryName: String,
            localFile: File
        ) {
            val storage = FirebaseStorage.getInstance()
// Create a reference to the file you want to download
            val categoryImageRef = storage.getReferenceFromUrl(
                "gs://stories-app.example/category/" +
                        categoryName
            )
            val localFileUri = Uri.fromFile(localFile)
            // Downloads the stored object named categoryName into localFile. FileCreatedLogger,
            // given that file, is attached for success only, and no failure listener is added.
            val fileTransfer =
                categoryImageRef.getFile(localFileUri)
            (fileTransfer.addOnSuccessListener(
                FileCreatedLogger<Any>(
                    localFile
                )
            ))
        }

        @JvmStatic
        fun loadCategories(loginActivity: LoginActivity) {
            // A mutable Int box starting at 0, passed by reference to StoryImageDownloader, so any
            // change it makes persists across its calls.
            val delay = Ref.IntRef()
            delay.element = 0
            // Both listeners run on the main thread via TaskExecutors.MAIN_THREAD. A failure goes
            // to LoginFailureToast with this activity.
            DatabaseProvider.firestore().collection("category")
                .get()
                .addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    StoryImageDownloader<Any>(
                        loginActivity,
                        delay
                    )
                )
                .addOnFailureListener(
                    TaskExecutors.MAIN_THREAD, LoginFailureToast(
                        loginActivity
                    )
                )
        }

    }


}
