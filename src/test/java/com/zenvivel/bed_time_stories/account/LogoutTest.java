/*
 * Checks that logout from Settings asks for confirmation, that cancelling changes nothing, and
 * that confirming signs the user out and hands over to the login screen. askToLogout opens
 * Settings, taps logout and checks the dialog's message before returning the dialog, so the test
 * can call it once per answer.
 */
package com.zenvivel.bed_time_stories.account;

import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** Job 7: logout from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static Dialog askToLogout(HomeActivity home) {
        home.findViewById(R.id.settings).performClick();
        // Runs the work the Settings tap posted before the logout button is tapped.
        TestSupport.idle(0);
        home.findViewById(R.id.bt_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you really want to logout ? ",
                ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        return dialog;
    }

    @Test
    public void logoutSignsOutAndOpensLogin() {
        TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(0);
        // Drains whatever Home started while loading, so the later checks see only intents that
        // the dialog causes.
        TestSupport.nextStarted();

        Dialog dialog = askToLogout(home);
        dialog.findViewById(R.id.bt_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(TestSupport.nextStarted());

        // A fresh dialog is needed because cancelling dismissed the first one.
        askToLogout(home).findViewById(R.id.bt_positive).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), LoginTest.started());
        assertTrue(home.isFinishing());
    }
}
