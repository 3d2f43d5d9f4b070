/*
 * Robolectric tests for the profile screen that HomeActivity's Settings opens. The tests check
 * three things: the form loads from the profile/{uid} document and the signed-in account, saving
 * checks name, phone and e-mail before it writes, and Reset Password changes the account password.
 * Each test signs in through TestSupport before building the activity, because uid() and the form
 * both depend on a current user. profile() and resetPassword() bring the screen to a known state.
 * The tests then type, tap and read back results through the Screens helpers, FirebaseAuth, toasts
 * and open dialogs.
 */
package com.zenvivel.bed_time_stories.settings;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.screens.ResetPasswordFragment;

import static com.zenvivel.bed_time_stories.settings.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static HomeActivity profile() {
        HomeActivity home = home();
        settings(home, R.id.bt_profile);
        return home;
    }

    /**
     * Types into all three fields and taps Update; click idles after the tap, so the assertions
     * that follow fill can see what the save did.
     */
    private static void fill(HomeActivity home, String name, String phone, String email) {
        type(home, R.id.et_name, name);
        type(home, R.id.et_phone, phone);
        type(home, R.id.et_email, email);
        click(home, R.id.bt_update);
    }

    /** Job 2: profile/{uid} name and phone and the signed-in e-mail fill the form. */
    @Test
    public void myAccountShowsProfile() {
        String email = TestSupport.signIn();
        // This is seeded before profile() builds the screen, so the document already exists when
        // the form loads.
        seed("profile", uid(), fields("name", "Asha", "phone", "9876543210"));
        HomeActivity home = profile();
        assertEquals("Asha", text(home, R.id.et_name));
        assertEquals("9876543210", text(home, R.id.et_phone));
        assertEquals(email, text(home, R.id.et_email));
        // A dialog still showing here would mean the progress dialog was left open after loading.
        assertFalse(loading());
    }

    /** Job 3: a valid form changes the account e-mail; profile/{uid} is written whole, later updated. */
    @Test
    public void saveProfile() {
        TestSupport.signIn();
        HomeActivity home = profile();
        String email = "n" + uid().substring(0, 8).toLowerCase() + "@example.com";
        fill(home, "Ravi", "9876543210", email);
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // No profile document exists before the first save, so all three fields are written as a
        // whole document.
        assertEquals(fields("name", "Ravi", "phone", "9876543210", "email", email), document("profile", uid()));
        assertTrue(ShadowToast.showedToast("updated successfully"));
        assertFalse(loading());

        // This replaces the document with an extra language field and no phone, so the next save
        // must merge into it rather than overwrite it.
        seed("profile", uid(), fields("name", "Ravi", "language", "en"));
        // The toast record is cleared so the next check sees only the second save's toast.
        ShadowToast.reset();
        fill(home, "Ravi K", "9876543211", email);
        assertEquals(fields("name", "Ravi K", "phone", "9876543211", "email", email, "language", "en"),
                document("profile", uid()));
        assertTrue(ShadowToast.showedToast("updated successfully"));
        assertFalse(loading());
    }

    /** Job 3 rules: a bad e-mail, a name under two characters or a phone not of 10 digits saves nothing. */
    @Test
    public void invalidProfileSavesNothing() {
        String email = TestSupport.signIn();
        HomeActivity home = profile();
        // Each bad value is tried alone, with the other two valid, so each error text is tied to
        // one rule.
        fill(home, "Ravi", "9876543210", "not-an-email");
        assertEquals("Enter a valid email !", error(home, R.id.et_email).toString());
        fill(home, "R", "9876543210", email);
        assertEquals("Enter a valid name !", error(home, R.id.et_name).toString());
        fill(home, "Ravi", "98765", email);
        assertEquals("Enter a valid Phone number", error(home, R.id.et_phone).toString());
        // The document stays absent because nothing was seeded and every attempt was rejected.
        assertNull(document("profile", uid()));
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertFalse(ShadowToast.showedToast("updated successfully"));
    }

    private static HomeActivity resetPassword() {
        HomeActivity home = profile();
        click(home, R.id.et_change_password);
        // These checks run inside the helper so every caller starts from a confirmed Reset
        // Password screen.
        assertTrue(shown(home) instanceof ResetPasswordFragment);
        assertEquals("Reset Password", header(home));
        return home;
    }

    private static void submit(HomeActivity home, String password, String confirm) {
        type(home, R.id.etPassword, password);
        type(home, R.id.edit_confpassword, confirm);
        click(home, R.id.btnSubmit);
    }

    /** Job 4: My Account opens Reset Password; equal fields change the password. */
    @Test
    public void changePassword() {
        String email = TestSupport.signIn();
        HomeActivity home = resetPassword();
        submit(home, "newSecret9", "newSecret9");
        assertTrue(ShadowToast.showedToast("Password updated"));
        // A successful change must empty both password fields.
        assertEquals("", text(home, R.id.etPassword));
        assertEquals("", text(home, R.id.edit_confpassword));
        assertFalse(loading());
        // Signing out and then in with the new password proves the stored password changed, beyond
        // the toast alone.
        TestSupport.signOut();
        Task<AuthResult> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "newSecret9");
        // The sign-in Task completes only after work posted to the main looper runs, so idle comes
        // before isSuccessful.
        TestSupport.idle(0);
        assertTrue(signIn.isSuccessful());
    }

    /** Job 4 rules: blank or unequal fields get their error; with nobody signed in the dialog still closes. */
    @Test
    public void passwordErrors() {
        TestSupport.signIn();
        HomeActivity home = resetPassword();
        // A lone space must count as empty.
        submit(home, " ", "abc");
        assertEquals("This field can't be empty !", error(home, R.id.etPassword).toString());
        submit(home, "abcdef", "");
        assertEquals("This field can't be empty !", error(home, R.id.edit_confpassword).toString());
        // The values have equal length and differ only in the last character; the mismatch error
        // belongs to the confirm field.
        submit(home, "abcdef", "abcdeg");
        assertEquals("Passwords should match !", error(home, R.id.edit_confpassword).toString());
        assertFalse(ShadowToast.showedToast("Password updated"));
        // Signed out so the last submit has no user to update; the only check is that loading
        // ends.
        TestSupport.signOut();
        submit(home, "abcdef", "abcdef");
        assertFalse(loading());
    }
}
