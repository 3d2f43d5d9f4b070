/*
 * Tests the Loved Ones settings screens reached from Home: the signed-in user's list of
 * connections, deleting one through a confirm dialog, and the add form with its validation.
 * Connections are seeded straight into the connection collection with the Screens helpers. Results
 * are then read back both from the rows on screen and from the stored documents. Each test signs
 * in first, because connections are matched to the user through uid().
 */
package com.zenvivel.bed_time_stories.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screens.AddConnectionFragment;
import app.screens.ConnectionsFragment;

import static com.zenvivel.bed_time_stories.settings.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LovedOnesTest {

    /**
     * Argument order here is phone then e-mail, the reverse of submit's order.
     */
    private static void connect(String id, String userId, String name, String phone, String email) {
        // The userId field decides whose list the seeded connection appears in.
        seed("connection", id, fields("name", name, "phone", phone, "email", email, "userId", userId));
    }

    private static HomeActivity lovedOnes() {
        HomeActivity home = home();
        settings(home, R.id.bt_loved_ones);
        return home;
    }

    /** The rows the list shows, as name|phone|e-mail. */
    private static List<String> rows(HomeActivity home) {
        // Reads only the rows the RecyclerView has laid out as children; a row scrolled off screen
        // would be missed.
        RecyclerView list = home.findViewById(R.id.rv_connections);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_phone_num)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_email)).getText());
        }
        return rows;
    }

    /** Job 6: the user's connections list; a long press asks, then deletes and reloads; add opens the form. */
    @Test
    public void lovedOnesListDeleteAndAdd() {
        TestSupport.signIn();
        String amma = uid() + "1";
        connect(amma, uid(), "Amma", "9876543210", "amma@example.com");
        connect(uid() + "2", uid(), "Appa", "9123456780", "appa@example.com");
        // This connection belongs to another user and must not appear in the list.
        connect(uid() + "3", "someone-else", "Other", "9000000000", "other@example.com");
        HomeActivity home = lovedOnes();
        assertTrue(shown(home) instanceof ConnectionsFragment);
        assertEquals(Arrays.asList("Amma|9876543210|amma@example.com", "Appa|9123456780|appa@example.com"),
                rows(home));
        // A non-empty list hides the empty view.
        assertEquals(View.GONE, home.findViewById(R.id.rlEmpty).getVisibility());

        RecyclerView list = home.findViewById(R.id.rv_connections);
        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete Loved One", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        // Declining the dialog must leave the document in place.
        dialog.findViewById(R.id.bt_negative).performClick();
        TestSupport.idle(500);
        assertEquals("Amma", document("connection", amma).get("name"));
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        TestSupport.idle(500);
        // Confirming deletes the document, shows a toast and reloads the list with only the
        // remaining row.
        assertNull(document("connection", amma));
        // showedToast compares the whole text, including its leading space.
        assertTrue(ShadowToast.showedToast(" Deleted Loved One"));
        assertEquals(Arrays.asList("Appa|9123456780|appa@example.com"), rows(home));
        // The loading indicator must be cleared after the reload.
        assertFalse(loading());

        click(home, R.id.bt_add_connection);
        assertTrue(shown(home) instanceof AddConnectionFragment);
        assertEquals("Add Loved One", header(home));
    }

    private static void submit(HomeActivity home, String name, String email, String phone) {
        type(home, R.id.et_name, name);
        type(home, R.id.et_email, email);
        type(home, R.id.et_phone, phone);
        click(home, R.id.bt_submit);
        // Each submit idles so the validation and any save have finished before the asserts run.
        TestSupport.idle(500);
    }

    /** Jobs 6, 7: with none yet, the empty view shows; a new person is added (the invite mail is not
     * awaited) and Loved Ones opens with the entry. */
    @Test
    public void addLovedOne() {
        TestSupport.signIn();
        HomeActivity home = lovedOnes();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlEmpty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rv_connections).getVisibility());
        click(home, R.id.bt_add_connection);
        String email = "friend" + uid().substring(0, 6).toLowerCase() + "@example.com";
        submit(home, "Meera", email, "9876543210");
        // Exactly one connection is stored, holding these four fields and nothing else.
        assertEquals(1, where("connection", "userId", uid()).size());
        assertEquals(fields("name", "Meera", "phone", "9876543210", "email", email, "userId", uid()),
                where("connection", "userId", uid()).getDocuments().get(0).getData());
        assertTrue(ShadowToast.showedToast("Added Successfully"));
        // After saving, the form hands back to the Loved Ones list, which shows the new row.
        assertTrue(shown(home) instanceof ConnectionsFragment);
        assertEquals("Loved Ones", header(home));
        assertEquals(View.GONE, home.findViewById(R.id.rlEmpty).getVisibility());
        assertEquals(Arrays.asList("Meera|9876543210|" + email), rows(home));
        assertFalse(loading());
    }

    /** Job 7 rules: blank name, blank e-mail, phone not 10 digits, own e-mail and a duplicate add nothing. */
    @Test
    public void addLovedOneErrors() {
        String own = TestSupport.signIn();
        connect(uid() + "1", uid(), "Amma", "9876543210", "amma@example.com");
        HomeActivity home = lovedOnes();
        click(home, R.id.bt_add_connection);
        // Each bad submit is judged by its field error, and the form stays open throughout.
        submit(home, " ", "x@example.com", "9876543210");
        assertEquals("Enter a valid name", error(home, R.id.et_name).toString());
        submit(home, "Meera", "", "9876543210");
        assertEquals("Enter a valid email", error(home, R.id.et_email).toString());
        submit(home, "Meera", "x@example.com", "987654321");
        assertEquals("Enter a valid Phone number", error(home, R.id.et_phone).toString());
        // The signed-in account's own e-mail gets its own message, and no duplicate toast is shown
        // for it.
        submit(home, "Meera", own, "9876543210");
        assertEquals("This email is registered with this account, please use another email",
                error(home, R.id.et_email).toString());
        assertFalse(ShadowToast.showedToast("Email already added"));
        submit(home, "Meera", "amma@example.com", "9876543210");
        // A repeat of an existing connection's e-mail raises both a field error and a toast.
        assertEquals("Email already added", error(home, R.id.et_email).toString());
        assertTrue(ShadowToast.showedToast("Email already added"));
        // Still only the seeded connection: none of the rejected submits saved anything.
        assertEquals(1, where("connection", "userId", uid()).size());
        // Submit stays enabled after the rejections, so the user can correct the fields and retry.
        assertTrue(home.findViewById(R.id.bt_submit).isEnabled());
        assertTrue(shown(home) instanceof AddConnectionFragment);
        assertFalse(loading());
    }
}
