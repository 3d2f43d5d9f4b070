/*
 * Tests the welcome screen's two buttons, login validation and its outcomes, the hint swap on
 * focus and the forgot-password toasts, all on real activities under Robolectric. A test that
 * needs an existing account signs in through TestSupport and then signs out, so the login screen
 * starts with no user. Screens are built with setup(), which runs them up to resumed. Every check
 * reads a side effect: a queued intent, a field error, the latest toast or dialog, or the current
 * FirebaseAuth user. The registration and logout tests reuse the static helpers here.
 */
package com.zenvivel.bed_time_stories.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 5: the welcome screen, login and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Takes the next queued intent and returns its target class name. It throws a
     * NullPointerException when nothing was started, so each call also asserts that something was.
     */
    static String started() {
        return TestSupport.nextStarted().getComponent().getClassName();
    }

    static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * With no active network info the screens treat the device as offline, which shows up as the
     * No Internet dialog.
     */
    static void noNetwork(Activity screen) {
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The fields are filled after setup, so the text is in place before any click; tapping a
     * button is left to the caller.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(login, R.id.etEmail).setText(email);
        field(login, R.id.etPassword).setText(password);
        return login;
    }

    @Test
    public void welcomeButtonsOpenLoginAndRegistration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click queues one intent and started() takes them in order, so the second check sees
        // only the signup target.
        main.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        main.findViewById(R.id.signup).performClick();
        assertEquals(RegistrationActivity.class.getName(), started());
    }

    @Test
    public void loginFetchesMissingCategoryImagesThenOpensHome() throws Exception {
        String email = TestSupport.signIn();
        // Signing out keeps the account but leaves no current user, so the login below is what
        // signs in.
        TestSupport.signOut();
        String id = UUID.randomUUID().toString();
        File folder = RuntimeEnvironment.getApplication().getDir("stor-EE", Context.MODE_PRIVATE);
        // A file already on disk under "c" + id marks that image as present. The test later checks
        // that it still reads "kept", so it was not downloaded again.
        Files.write(new File(folder, "c" + id).toPath(), "kept".getBytes());
        // "~" sorts these last, after any category other tests wrote; "~c" is on disk already.
        CollectionReference categories = FirebaseFirestore.getInstance().collection("category");
        // Each image is uploaded with its own name as its bytes, so each downloaded file can be
        // compared with its name.
        for (String image : new String[]{"a" + id, "b" + id, "c" + id}) {
            FirebaseStorage.getInstance().getReferenceFromUrl("gs://stories-app.example/category/" + image)
                    .putStream(new ByteArrayInputStream(image.getBytes()));
            Map<String, Object> fields = new HashMap<>();
            fields.put("name", image);
            fields.put("image", image);
            categories.document("~" + image).set(fields);
        }
        Task<QuerySnapshot> all = categories.get();
        TestSupport.idle(0);
        // Home waits 1 s per place of the last missing image, "~b", second to last.
        int delay = (all.getResult().size() - 2) * 1000;

        LoginActivity login = login(email, "secret1");
        login.findViewById(R.id.btLogin).performClick();
        // Stopping 100 ms short shows the downloads and the login finished while Home is not yet
        // started; the next 100 ms crosses the delay.
        TestSupport.idle(delay - 100);
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        for (String image : new String[]{"a" + id, "b" + id}) {
            assertEquals(image, new String(Files.readAllBytes(new File(folder, image).toPath())));
        }
        assertEquals("kept", new String(Files.readAllBytes(new File(folder, "c" + id).toPath())));
        assertNull(TestSupport.nextStarted());
        TestSupport.idle(100);
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksFieldsPasswordAndNetwork() {
        // A single space counts as no email. The email error comes first, and the password is
        // checked only once the email passes.
        LoginActivity login = login(" ", "");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals("Please enter a valid email id", field(login, R.id.etEmail).getError());
        field(login, R.id.etEmail).setText("someone@example.com");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals("Please enter a valid password", field(login, R.id.etPassword).getError());

        String email = TestSupport.signIn();
        TestSupport.signOut();
        login = login(email, "wrong");
        login.findViewById(R.id.btLogin).performClick();
        // The progress dialog is already showing before the looper runs, and the failed sign-in
        // dismisses it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Idling lets the sign-in task fail, and the failure is reported as a toast.
        TestSupport.idle(0);
        assertEquals("The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The fields still hold a valid email and a non-empty password, so the offline check is
        // what stops this click.
        noNetwork(login);
        login.findViewById(R.id.btLogin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet !!", shadowOf(dialog).getTitle());
        assertEquals("please check your connectivity", shadowOf(dialog).getMessage());
    }

    @Test
    public void hintsFollowFocusAndRegisterOpensRegistration() {
        LoginActivity login = login("", "");
        EditText email = field(login, R.id.etEmail);
        EditText password = field(login, R.id.etPassword);
        // Focus clears the focused field's hint and gives the other field its hint back, and the
        // three steps show this both ways.
        password.requestFocus();
        assertEquals("", password.getHint().toString());
        email.requestFocus();
        assertEquals("", email.getHint().toString());
        assertEquals("PASSWORD", password.getHint().toString());
        password.requestFocus();
        assertEquals("EMAIL", email.getHint().toString());
        login.findViewById(R.id.btRegister).performClick();
        assertEquals(RegistrationActivity.class.getName(), started());
    }

    @Test
    public void forgotPasswordAsksForTheResetMail() {
        LoginActivity login = login("  ", "");
        // Two spaces are refused with a toast here, not with the field error the login button
        // gives.
        login.findViewById(R.id.bt_forgot_password).performClick();
        assertEquals("Email is not valid", ShadowToast.getTextOfLatestToast());
        field(login, R.id.etEmail).setText("reader@example.com");
        login.findViewById(R.id.bt_forgot_password).performClick();
        assertEquals("Reset password link  has been sent to your mail : reader@example.com",
                ShadowToast.getTextOfLatestToast());
    }
}
