/*
 * Test helpers shared by the settings tests. They build HomeActivity, tap views by id, and read
 * back text, field errors, the fragment in the container and open dialogs. Each click and each
 * Firestore call here is followed by TestSupport.idle, because Firebase tasks complete only from
 * work posted to the main looper. Reading before that would see unfinished tasks or stale data.
 * The Firestore helpers use the process-wide FirebaseFirestore.getInstance() singleton, so
 * documents seeded here and documents written by the app's screens live in one store.
 */
package com.zenvivel.bed_time_stories.settings;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Drives HomeActivity to the settings screens the way a user does, and reads the stand-ins' data. */
final class Screens {
    private Screens() {
    }

    static HomeActivity home() {
        // setup() drives the activity from create through resume; the idle after it lets startup
        // loads finish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(500);
        return home;
    }

    /** Opens Settings from the top bar and taps the given entry. */
    static void settings(HomeActivity home, int entry) {
        home.findViewById(R.id.settings).performClick();
        TestSupport.idle(100);
        // Passing 0 stops at the Settings screen itself.
        if (entry != 0) click(home, entry);
    }

    static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        TestSupport.idle(500);
    }

    /**
     * Unlike click, no idle follows.
     */
    static void type(HomeActivity home, int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * This is null when the field shows no error; callers call toString on it, so a missing error
     * fails with a NullPointerException.
     */
    static CharSequence error(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getError();
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The screen's title in the top bar. */
    static String header(HomeActivity home) {
        return text(home, R.id.header_text);
    }

    /** Whether any dialog the app showed (the progress dialog among them) is still open. */
    static boolean loading() {
        // Every dialog ever shown is checked, so dismissed ones are ignored and any still showing
        // counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return true;
        return false;
    }

    static String uid() {
        // This throws a NullPointerException when nobody is signed in, so tests must sign in
        // first.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** A field map from name, value pairs. */
    static Map<String, Object> fields(String... pairs) {
        Map<String, Object> fields = new HashMap<>();
        // Arguments are taken as key then value; an odd trailing key is dropped, e.g. ("a", "1",
        // "b") gives {a=1}.
        for (int i = 0; i + 1 < pairs.length; i += 2) fields.put(pairs[i], pairs[i + 1]);
        return fields;
    }

    /** Stores a document through the Firestore stand-in. */
    static void seed(String collection, String id, Map<String, Object> fields) {
        // set replaces the whole document, so earlier fields under this id are lost.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields);
        TestSupport.idle(0);
    }

    static Map<String, Object> document(String collection, String id) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        TestSupport.idle(0);
        // getResult throws on a task that has not completed, hence the idle first; getData is null
        // when no such document exists.
        return task.getResult().getData();
    }

    static QuerySnapshot where(String collection, String field, Object value) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).whereEqualTo(field, value).get();
        TestSupport.idle(0);
        return task.getResult();
    }
}
