/*
 * Static helpers shared by the home tests: they seed and read Firestore documents and storage
 * files, build small PNG and WAV payloads, connect bindService to a real VideoService, and start
 * and drive HomeActivity. Every read or write starts a Task and then calls TestSupport.idle(0),
 * and reads call getResult straight after, so they rely on that idle to complete the task. Every
 * UI action idles 100 afterwards so callbacks and fragment changes have landed before the test
 * looks. The controller of the last home started is kept in a static field so a test can take it
 * through its lifecycle.
 */
package com.zenvivel.bed_time_stories.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.service.VideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Seeds the stand-ins, drives HomeActivity and plays the host's part for the player service. */
final class HomeSupport {
    private HomeSupport() {
    }

    static String unique(String prefix) {
        // For example, unique("cat") gives "cat" followed by the first eight characters of a
        // random UUID.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    static String uid() {
        // getCurrentUser returns null when nobody is signed in, so this throws
        // NullPointerException unless a test has signed in first.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void put(String collection, String id, Object... keysAndValues) {
        Map<String, Object> fields = new HashMap<>();
        // Arguments alternate key and value: put("category", "x", "name", "Sea", "image",
        // "sea.png") writes {name=Sea, image=sea.png}. An odd count throws
        // ArrayIndexOutOfBoundsException and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // set replaces the whole document, so fields from an earlier put with the same id are
        // dropped.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields);
        TestSupport.idle(0);
    }

    static DocumentSnapshot get(String collection, String id) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        TestSupport.idle(0);
        // getResult throws if the task has not finished or has failed, so a read that does not
        // complete fails the test here.
        return task.getResult();
    }

    static void upload(String path, byte[] bytes) {
        // The upload result is not checked; a failed upload only shows up later when something
        // reads the file.
        FirebaseStorage.getInstance().getReference().child(path).putStream(new ByteArrayInputStream(bytes));
        TestSupport.idle(0);
    }

    static boolean stored(String path) {
        // 1 << 24 is 16,777,216 bytes, the largest download allowed; a missing file or a bigger
        // one makes the task fail, so this returns false.
        Task<byte[]> task = FirebaseStorage.getInstance().getReference().child(path).getBytes(1 << 24);
        TestSupport.idle(0);
        return task.isSuccessful();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap is the smallest useful image; PNG is lossless, so the quality argument
        // of 100 has no effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A valid mono 1 kHz mu-law WAV of silence. Robolectric has no decoder for it, so ExoPlayer plays
     * it on its standalone clock, which runs with TestSupport.idle: tests check the player, not sound.
     */
    static byte[] wav(int seconds) {
        // One byte per sample at 1000 samples a second, so wav(20) holds 20000 data bytes in a
        // 20044-byte buffer, which the player reports as 20 seconds.
        int data = 1000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own eight bytes: the 44-byte header less those
        // 8 gives 36, plus the data.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7)
                .putShort((short) 1).putInt(1000).putInt(1000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(data);
        while (b.hasRemaining()) b.put((byte) 0xFF);
        return b.array();
    }

    /** Lets bindService connect to a real VideoService, as the host would. */
    static VideoService servePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created, never started, and its binder is handed out to every
        // bindService aimed at VideoService; tests keep the returned service to reach its
        // exoPlayer.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                service.onBind(new Intent(app, VideoService.class)));
        return service;
    }

    /** TestSupport.until, failing with what never happened. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        if (!TestSupport.until(condition)) throw new AssertionError("never happened: " + what);
    }

    /**
     * Overwritten by every startHome; PlayerTest uses it to pause, stop and destroy the home it
     * last opened.
     */
    static ActivityController<HomeActivity> lastHome;

    static HomeActivity startHome() {
        // setup takes the activity through create, start and resume before the idle lets its first
        // loads land.
        lastHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = lastHome.get();
        TestSupport.idle(100);
        return home;
    }

    static String screen(HomeActivity home) {
        // Screens are told apart by the tag of the fragment currently in the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getTag();
    }

    static String header(HomeActivity home) {
        // The header text is looked up inside the header view, so a view with the same id
        // elsewhere is never read.
        return text(home.findViewById(R.id.header), R.id.header_text);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(HomeActivity home, int id) {
        tap(home.findViewById(id), 0);
    }

    /** Clicks a button of the latest dialog: an AlertDialog button, or a view of a custom dialog. */
    static void answer(int button) {
        // A negative argument is one of the AlertDialog.BUTTON_ constants, which are all negative;
        // any other value is taken as a view id inside a custom dialog layout.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(button < 0 ? dialog.getButton(button) : dialog.findViewById(button), 0);
    }

    static void tap(View view, int id) {
        (id == 0 ? view : view.findViewById(id)).performClick();
        TestSupport.idle(100);
    }

    static void back(HomeActivity home) {
        home.onBackPressed();
        TestSupport.idle(100);
    }

    static void openCategory(HomeActivity home, String name) {
        tap(row(home, R.id.rv_category, name), R.id.tv_title);
    }

    static View listed(HomeActivity home, String text) {
        return row(home, R.id.rv_playlist, text);
    }

    /** The row of the list showing this text, or null; laid out tall, as rows off screen are not bound. */
    static View row(HomeActivity home, int list, String text) {
        RecyclerView view = home.findViewById(list);
        // The list is laid out 1000 wide and 100000 tall so that every row is bound and can be
        // searched.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100000);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // FIND_VIEWS_WITH_TEXT matches any part of the text, ignoring case, so "Whale" also
            // finds a row showing "1. Whale".
            view.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return view.getChildAt(i);
        }
        // Null when no bound row contains the text, which lets tests assert that something is not
        // listed.
        return null;
    }
}
