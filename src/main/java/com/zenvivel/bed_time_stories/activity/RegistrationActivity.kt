/*
 * Creates a new account once the user accepts the terms checkbox, enters a name, an email and
 * matching passwords, and picks a language. onCreate builds the agreement text with two clickable
 * spans, wires the buttons and spinner, and attaches RegistrationFocusListener to the three text
 * fields. onItemSelected records the chosen language in selectedLanguage, and onClick reads it
 * before submitting. A valid form on a live network goes to createUserWithEmailAndPassword, whose
 * result is handled by RegistrationCompleteListener. The login link returns to LoginActivity and
 * finishes this screen.
 */
package com.zenvivel.bed_time_stories.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.PrivacyPolicySpan
import app.listeners.PrivacyPolicyLink
import app.listeners.RegistrationCompleteListener
import app.services.AppSession
import com.zenvivel.bed_time_stories.R
import com.google.firebase.auth.FirebaseAuth
import ui.progress.NoOpClickListener
import unnamed.RegistrationFocusListener

class RegistrationActivity : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    val logTag = "TAGBTS_SIGNUP"
    /**
     * The spinner's only entry. onItemSelected indexes this same array, so position 0 gives
     * "Malayalam".
     */
    private val languages = arrayOf("Malayalam")
    /**
     * Stays null until the spinner reports a selection, and onClick refuses to submit while it is
     * null.
     */
    var selectedLanguage: String? = null

    private lateinit var auth: FirebaseAuth
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        auth = AppSession.firebaseAuth()

        findViewById<Spinner>(R.id.spinner_language).prompt = "Language"
        val policyView: TextView = findViewById(R.id.privacyPolicy1)
        val policyText = SpannableStringBuilder("I agree to the ")
        val termsAndCondition = "Terms and conditions"
        policyText.append(termsAndCondition)
        policyText.setSpan(
            PrivacyPolicyLink(this),
            policyText.length - termsAndCondition.length,
            policyText.length,
            0
        )
        policyText.append(" and")
        // After " and" the text is 39 characters long, so this white span runs from 33, the last
        // two letters of the phrase, to 39.
        policyText.setSpan(ForegroundColorSpan(Color.WHITE), 33, policyText.length, 0)
        val privacyPolicy = " Privacy Policy"
        policyText.append(privacyPolicy)
        // " Privacy Policy" is 15 characters, bringing the length to 54, so PrivacyPolicySpan
        // covers 39 to 54, leading space included.
        policyText.setSpan(
            PrivacyPolicySpan(this),
            policyText.length - privacyPolicy.length,
            policyText.length,
            0
        )
        // Runs from 53 to 54, which is the final character only.
        policyText.setSpan(ForegroundColorSpan(Color.WHITE), 53, policyText.length, 0)
        // Taps reach the clickable spans only through LinkMovementMethod. Without it the text does
        // not respond to touches.
        policyView.movementMethod = LinkMovementMethod.getInstance()
        // Whitens the whole range from 0 to 54, covering the parts the narrower spans leave out.
        policyText.setSpan(ForegroundColorSpan(Color.WHITE), 0, policyText.length, 0)
        policyView.setText(policyText, TextView.BufferType.SPANNABLE)
        policyView.setTextColor(Color.WHITE)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
        findViewById<TextView>(R.id.btLogin).setOnClickListener(this)
        val spinner = findViewById<Spinner>(R.id.spinner_language)
        val adapter = ArrayAdapter(this, R.layout.dropdown_layout, languages)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = this

        // The ?. skips any field missing from the layout. Indices 0, 1 and 2 tell
        // RegistrationFocusListener whether it watches the email, password or confirmation field.
        findViewById<EditText>(R.id.etEmail)?.onFocusChangeListener =
                RegistrationFocusListener(0, this)
        findViewById<EditText>(R.id.etPassword)?.onFocusChangeListener =
                RegistrationFocusListener(1, this)
        findViewById<EditText>(R.id.edit_confpassword)?.onFocusChangeListener =
                RegistrationFocusListener(2, this)
    }

    /** The form's view with this id, for the focus listeners. */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        finish()
    }

    /**
     * Accepts any URL string. If no installed app handles ACTION_VIEW for it, startActivity throws
     * ActivityNotFoundException.
     */
    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            findViewById<Button>(R.id.btnSubmit).id -> {
                // The checkbox is checked first. If it is unchecked, only the privacy toast
                // appears, whatever the fields hold.
                if (findViewById<CheckBox>(R.id.cb_termsandCondion).isChecked) {
                    (when {
                        // Checks run top to bottom and the first failure wins, so only one field
                        // gets an error per click. A name of "A " passes the blank check but trims
                        // to length 1 and fails the next one.
                        findViewById<EditText>(R.id.et_name).text.isNullOrBlank() -> findViewById<EditText>(
                            R.id.et_name
                        ) to "Enter a valid name"
                        findViewById<EditText>(R.id.et_name).text.toString().trim().length < 2 -> findViewById<EditText>(
                            R.id.et_name
                        ) to "Enter a valid name"
                        findViewById<EditText>(R.id.etEmail).text.isNullOrEmpty() || findViewById<EditText>(
                            R.id.etEmail
                        ).text.isBlank() -> {
                            findViewById<EditText>(R.id.etEmail) to "Please enter a valid email id"
                        }
                        findViewById<EditText>(R.id.etPassword).text.isNullOrEmpty() || findViewById<EditText>(
                            R.id.etPassword
                        ).text.isBlank() -> {
                            findViewById<EditText>(R.id.etPassword) to "Please enter a valid password"
                        }
                        findViewById<EditText>(R.id.edit_confpassword).text.isNullOrEmpty() || findViewById<EditText>(
                            R.id.edit_confpassword
                        ).text.isBlank()
                        -> {
                            findViewById<EditText>(R.id.edit_confpassword) to "Please enter a valid password"
                        }
                        // The passwords are compared untrimmed, so "abc" and "abc " do not match,
                        // even though the request later trims both.
                        findViewById<EditText>(R.id.edit_confpassword).text.toString() != findViewById<EditText>(
                            R.id.etPassword
                        ).text.toString() -> {
                            findViewById<EditText>(R.id.edit_confpassword) to "Password should match !"
                        }

                        else -> null
                    })?.run {
                        // run returns Unit, which is not null, after setting the error. So the
                        // elvis branch runs only when every field has passed.
                        first.error = second
                    } ?: when (selectedLanguage) {
                        // Null means the spinner has reported no selection yet.
                        null -> {
                            Toast.makeText(this, "Please select language", Toast.LENGTH_SHORT)
                                .show()
                        }
                        "Language" -> {
                            Toast.makeText(this, "Please select language", Toast.LENGTH_SHORT)
                                .show()
                        }
                        else -> {
                            val connectivityManager =
                                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network: NetworkInfo? = connectivityManager.activeNetworkInfo
                            // The account request is sent only on an active network that is
                            // connected or connecting. Otherwise the same non-cancelable alert as
                            // on the login screen appears.
                            if (network != null && network.isConnectedOrConnecting) {
                                val email =
                                    findViewById<EditText>(R.id.etEmail).text.toString().trim()
                                val password =
                                    findViewById<EditText>(R.id.etPassword).text.toString().trim()

                                // Passing this activity scopes the listener to it, so the callback
                                // is removed if the activity stops first.
                                // RegistrationCompleteListener also receives the trimmed email.
                                auth.createUserWithEmailAndPassword(
                                    email,
                                    password
                                ).addOnCompleteListener(
                                    this,
                                    RegistrationCompleteListener<Any>(
                                        this,
                                        email
                                    )
                                )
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
                    }
                } else {
                    Toast.makeText(this, "Please check privacy policy", Toast.LENGTH_SHORT).show()
                }
            }


            findViewById<TextView>(R.id.btLogin).id -> {
                startActivity(Intent(this, LoginActivity::class.java))
                // Finishing here removes this screen, so pressing back from login does not return
                // to it.
                finish()
            }
        }
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes languages directly, which holds because the adapter is built from that
        // same array.
        selectedLanguage = languages[position]
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
