/*
 * Covers the registration screen: a full sign-up that creates the account and its profile
 * document, the order and wording of each validation message, the two policy links and the login
 * link, and the hint swap between the two password fields. JUnit builds a new test object for each
 * method, so screen is a fresh resumed activity every time. fill sets all four fields at once, and
 * submit returns the error on the field a check is expected to mark.
 */
package com.zenvivel.bed_time_stories.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.zenvivel.bed_time_stories.account.LoginTest.field;
import static com.zenvivel.bed_time_stories.account.LoginTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: registration. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Built in the field initialiser, so it runs before each test body.
     */
    private final RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

    private void fill(String name, String email, String password, String confirm) {
        field(screen, R.id.et_name).setText(name);
        field(screen, R.id.etEmail).setText(email);
        field(screen, R.id.etPassword).setText(password);
        field(screen, R.id.edit_confpassword).setText(confirm);
    }

    private CharSequence submit(int errorField) {
        screen.findViewById(R.id.btnSubmit).performClick();
        // Returns null when the click left that field without an error.
        return field(screen, errorField).getError();
    }

    @Test
    public void newAccountGetsItsProfileAndOpensHome() {
        String email = "r" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // The name is padded with spaces, and the stored profile shows it trimmed.
        fill(" Ann Lee ", email, "secret1", "secret1");
        ((CheckBox) screen.findViewById(R.id.cb_termsandCondion)).setChecked(true);
        screen.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle(0);
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(screen.isFinishing());

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The profile is kept under the new user's uid in the profile collection. Reading it is a
        // separate task that needs its own idle.
        Task<DocumentSnapshot> profile = FirebaseFirestore.getInstance().collection("profile").document(uid).get();
        TestSupport.idle(0);
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "Ann Lee");
        expected.put("email", email);
        expected.put("phone", "");
        // Phone is stored empty and language as Malayalam; neither is typed into the form.
        expected.put("language", "Malayalam");
        assertEquals(expected, profile.getResult().getData());
    }

    @Test
    public void checksRunInOrderWithTheirMessages() {
        String taken = TestSupport.signIn();
        TestSupport.signOut();
        fill("A", "", "", "");
        // With the policy box unticked the toast comes before any field is checked, even though
        // the fields are empty or short.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please check privacy policy", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.cb_termsandCondion)).setChecked(true);
        // A one-letter name is refused, while the two-letter name used next passes on to the email
        // check.
        assertEquals("Enter a valid name", submit(R.id.et_name));
        fill("Al", " ", "", "");
        assertEquals("Please enter a valid email id", submit(R.id.etEmail));
        // A taken email passes every form check; only the sign-up request can refuse it, which
        // happens below.
        fill("Al", taken, "", "");
        assertEquals("Please enter a valid password", submit(R.id.etPassword));
        fill("Al", taken, "secret1", "");
        // An empty confirmation gets the same message as an empty password, but on its own field.
        assertEquals("Please enter a valid password", submit(R.id.edit_confpassword));
        fill("Al", taken, "secret1", "secret2");
        assertEquals("Password should match !", submit(R.id.edit_confpassword));

        fill("Al", taken, "secret1", "secret1");
        screen.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle(0);
        // The refused sign-up starts no activity.
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());

        LoginTest.noNetwork(screen);
        // Offline, the dialog appears and no account is signed in, even though the form is valid.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No Internet !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void policySpansOpenTheirAddressesAndLoginOpensLogin() {
        TextView terms = screen.findViewById(R.id.privacyPolicy1);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test expects exactly two clickable spans and matches them to the words and addresses
        // by index.
        assertEquals(2, spans.length);
        String[] words = {"Terms and conditions", " Privacy Policy"};
        String[] urls = {"http://www.storyteller.example/PrivacyPolicy", "http://www.app-site.example/PrivacyPolicy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            // Clicking a span starts a view intent for its address, and nextStarted takes it off
            // the queue before the next span is clicked.
            spans[i].onClick(terms);
            Intent view = TestSupport.nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        screen.findViewById(R.id.btLogin).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmFieldsFocusChangesItsOwnHint() {
        EditText password = field(screen, R.id.etPassword);
        EditText confirm = field(screen, R.id.edit_confpassword);
        // Focusing either field clears its own hint and restores the other field's hint, so each
        // field gets its hint back when it loses focus.
        confirm.requestFocus();
        assertEquals("", confirm.getHint().toString());
        assertEquals("PASSWORD", password.getHint().toString());
        password.requestFocus();
        assertEquals("CONFIRM PASSWORD", confirm.getHint().toString());
        assertEquals("", password.getHint().toString());
    }
}
