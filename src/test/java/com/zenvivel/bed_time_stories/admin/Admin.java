/*
 * Shared helpers for the admin-screen tests. file, png and wav make the content a user would pick.
 * choose and asksPermission drive the choose-file button through the permission check and the
 * chooser. await, stored and docs read back what the app wrote to Firebase Storage and Firestore,
 * and text and row read what the screens show. The helpers that wait run the main looper through
 * TestSupport.
 */
package com.zenvivel.bed_time_stories.admin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the admin-screen tests: the files a user picks, the chooser, the stand-ins' data. */
final class Admin {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Admin() {
    }

    /** A file the test writes, as the file: Uri a chooser hands back; missing if bytes is null. */
    static Uri file(byte[] bytes) throws Exception {
        // A null suffix gives the temp file a .tmp ending, and deleteOnExit removes any file still
        // there when the JVM exits.
        File file = File.createTempFile("pick", null);
        file.deleteOnExit();
        // Deleting the file leaves a Uri to a path that no longer exists, which is what the
        // failed-upload test relies on.
        if (bytes == null) file.delete(); else Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO runs on the plain JVM, so a real PNG can be made without Android's bitmap code;
        // a new image is all zero, giving a 4 by 4 black picture.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A tenth of a second of 8 kHz 16-bit mono silence, as a WAV file. */
    static byte[] wav() {
        // The sizes follow the WAV layout. 8000 samples a second for 0.1 s at 2 bytes each is 1600
        // data bytes, and a 44-byte header brings the total to 1644. The RIFF size 1636 is the
        // total less its first 8 bytes, and 16000 is the byte rate, 8000 times 2.
        return ByteBuffer.allocate(1644).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(1636)
                .put("WAVEfmt ".getBytes()).putInt(16).putInt(0x10001).putInt(8000).putInt(16000)
                .putInt(0x100002).put("data".getBytes()).putInt(1600).array();
    }

    /** Grants storage, taps choose file and answers the chooser; returns the chooser's inner intent. */
    static Intent choose(Activity activity, Uri picked) {
        // Granting first means the click goes straight to the chooser instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.bt_choose_file).performClick();
        IntentForResult chooser = nextPastPermissionRequests(activity);
        assertNotNull("the chooser opens", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A null pick is answered as a cancel with no data; anything else is answered OK with the
        // Uri as the result's data.
        shadowOf(activity).receiveResult(chooser.intent, picked == null ? Activity.RESULT_CANCELED
                : Activity.RESULT_OK, picked == null ? null : new Intent().setData(picked));
        // The chooser's EXTRA_INTENT is the intent the screen built, so callers can check its
        // type.
        return chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Without the permission, choose file asks for it and opens nothing. */
    static void asksPermission(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        activity.findViewById(R.id.bt_choose_file).performClick();
        // The first permission in the latest request must be storage, and no chooser may follow
        // it.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextPastPermissionRequests(activity));
    }

    private static IntentForResult nextPastPermissionRequests(Activity activity) {
        IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return next;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window, such as the header.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    static <T> T await(Task<T> task) {
        // Gives a task at most ten rounds of 10 ms on the app clock; a task that is unfinished or
        // has failed yields null.
        for (int i = 0; i < 10 && !task.isComplete(); i++) TestSupport.idle(10);
        return task.isSuccessful() ? task.getResult() : null;
    }

    static byte[] stored(String path) {
        // Reads at most 1 << 20 bytes, that is 1,048,576; a larger file makes the task fail, so
        // the result is null.
        return await(FirebaseStorage.getInstance().getReference().child(path).getBytes(1 << 20));
    }

    static List<DocumentSnapshot> docs(String collection, String field, Object value) {
        // Matches one field by equality and returns the documents the query finds.
        return await(FirebaseFirestore.getInstance().collection(collection).whereEqualTo(field, value).get()).getDocuments();
    }

    /** Scrolls the list to the row whose view textId shows the text. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A holder exists only for a row that has been laid out, so each position is scrolled
            // to and the looper run before the holder is looked up.
            list.scrollToPosition(i);
            TestSupport.idle(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Uses contains, not equals, so a row whose text adds more around the name still
            // matches.
            if (holder != null && text(holder.itemView, textId).contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row shows " + text);
    }
}
