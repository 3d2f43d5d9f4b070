/*
 * Robolectric tests of the Settings screen in HomeActivity. Each entry should swap the fragment in
 * the container and set the header. Logout should confirm in a dialog before signing out and
 * starting LoginActivity. A moderator account should see the public stories entry. Accounts are
 * signed in before home() builds the activity, so the user exists by the time its screens load.
 */
package com.zenvivel.bed_time_stories.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.screens.ConnectionsFragment;
import app.screens.LanguageFragment;
import app.screens.MyAccountFragment;
import app.screens.NotificationFragment;
import app.screens.SettingsFragment;

import static com.zenvivel.bed_time_stories.settings.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Job 1: every Settings entry opens its screen through HomeActivity; logout asks, then signs out. */
    @Test
    public void settingsEntriesOpenTheirScreens() {
        TestSupport.signIn();
        HomeActivity home = home();
        settings(home, 0);
        assertTrue(shown(home) instanceof SettingsFragment);
        // An ordinary signed-in user must not get the public stories entry.
        assertEquals(View.GONE, home.findViewById(R.id.bt_public_stories).getVisibility());
        // These three arrays run in parallel: index i pairs an entry id with the fragment class it
        // opens and its header text.
        int[] entries = {R.id.bt_profile, R.id.bt_loved_ones, R.id.bt_notification, R.id.bt_language};
        Class<?>[] screens = {MyAccountFragment.class, ConnectionsFragment.class, NotificationFragment.class,
                LanguageFragment.class};
        // Titles are matched exactly as the screen spells them.
        String[] titles = {"Profile", "Loved Ones", "Notifications", "Langauge"};
        for (int i = 0; i < entries.length; i++) {
            // Each pass reopens Settings from the top bar first, since the previous entry left its
            // own fragment in the container.
            settings(home, entries[i]);
            assertTrue(titles[i], screens[i].isInstance(shown(home)));
            assertEquals(titles[i], header(home));
        }
        settings(home, R.id.bt_logout);
        // The confirmation is the latest dialog shown after tapping logout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Logout", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        dialog.findViewById(R.id.bt_positive).performClick();
        TestSupport.idle(100);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /** Jobs 1, 5: the moderator's Settings show public stories; Language shows and a tap goes back. */
    @Test
    public void moderatorSettingsAndLanguage() {
        // Creating the account already signs it in. The sign-in that follows is posted after it on
        // the main looper, so it runs once the account exists.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("moderator@stories.example", "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("moderator@stories.example", "secret1");
        TestSupport.idle(0);
        HomeActivity home = home();
        settings(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_public_stories).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_public_stories).getVisibility());
        click(home, R.id.bt_language);
        assertTrue(shown(home) instanceof LanguageFragment);
        assertEquals("Langauge", header(home));
        click(home, R.id.ll_container);
        assertTrue(shown(home) instanceof SettingsFragment);
    }
}
