/*
 * Shared helpers for the record and upload tests. They play the device's part by binding the
 * player service, granting the microphone and writing the audio file a recorder would have
 * produced. They also read results back from views, the player, Firestore and Storage. Calls must
 * go openRecord, then startRecording, then stopRecording, because stopRecording reads
 * TestRecorder.last, which the recorder's setOutputFile sets during start. Firebase reads go
 * through done, which idles the looper once before taking a task's result.
 */
package com.zenvivel.bed_time_stories.record;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.*;
import android.view.*;
import android.widget.*;

import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.ui.*;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.service.VideoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Plays the device's part for the record and upload screens, and reads what they show and store. */
final class RecordSupport {
    private RecordSupport() {
    }

    /** Binds the player service as the device would, starts Home and taps its mic to open Record. */
    static HomeActivity openRecord() {
        // The service is created by hand and registered as the bind result for its component, so
        // when Home binds VideoService it gets this instance's binder.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, VideoService.class), service.onBind(new Intent()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(100);
        home.findViewById(R.id.rl_back).performClick();
        // Lets the fragment change commit before tests look up the screen.
        TestSupport.idle(100);
        return home;
    }

    static View screen(HomeActivity home) {
        // Returns whichever fragment currently fills the container; requireView throws if that
        // fragment has no view yet.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    static void startRecording(HomeActivity home) {
        // Granted before the click, so record starts at once instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen(home).findViewById(R.id.bt_record).performClick();
    }

    /** After the given seconds the recorder has written that much audio; presses record again. */
    static String stopRecording(HomeActivity home, int seconds) throws IOException {
        // Advances the clock so the timer has run for the requested seconds before the stop.
        TestSupport.idle(seconds * 1000L);
        String path = TestRecorder.last.getOutputPath();
        // The shadow recorder produces no audio, so the file at its output path is written here.
        // The duration is registered in milliseconds for MediaMetadataRetriever to report: 65
        // seconds gives "65000".
        writeMp3(new File(path), seconds);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        // The second record click stops recording; the path is returned so callers can compare it
        // with the stored bytes.
        screen(home).findViewById(R.id.bt_record).performClick();
        return path;
    }

    /** Silent MPEG-1 layer III frames (32 kbit/s, 44.1 kHz): 104 bytes and 1152 samples each. */
    static void writeMp3(File file, int seconds) throws IOException {
        // Whole frames only, rounded down: 3 seconds gives 3 × 44100 / 1152 = 114 frames, and 114
        // × 104 = 11856 bytes.
        byte[] bytes = new byte[seconds * 44100 / 1152 * 104];
        for (int frame = 0; frame < bytes.length; frame += 104) {
            // Only the first four bytes of each 104-byte frame are set; the rest of the frame
            // stays zero.
            bytes[frame] = (byte) 0xFF;
            bytes[frame + 1] = (byte) 0xFB;
            bytes[frame + 2] = 0x10;
            bytes[frame + 3] = (byte) 0xC4;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int image(View root, int id) {
        // Compares drawables by the resource id they were created from, so tests can assert which
        // icon is showing.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Player player(Activity activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    /** What the activity's player has loaded. */
    static Uri playerMedia(Activity activity) {
        // If the player has nothing loaded, getCurrentMediaItem returns null and this throws.
        return player(activity).getCurrentMediaItem().playbackProperties.uri;
    }

    /** Every text the view is given from now on. */
    static List<String> watch(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Only afterTextChanged records, once per change, with the full text after that
            // change.
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    /** The texts shown in a view and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // Depth first, a parent before its children, children in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static <T> T done(Task<T> task) {
        // One idle lets the task complete; getResult throws if the task is still pending or has
        // failed.
        TestSupport.idle(0);
        return task.getResult();
    }

    /** The id of the story document with this name. */
    static String storyNamed(String name) {
        // Takes the first match, so names must be unique, which is why the tests add a random
        // UUID; with no match, get(0) throws.
        return done(FirebaseFirestore.getInstance().collection("story").whereEqualTo("name", name).get())
                .getDocuments().get(0).getId();
    }

    static Map<String, Object> document(String collection, String id) {
        return done(FirebaseFirestore.getInstance().collection(collection).document(id).get()).getData();
    }

    /** The bytes stored under stories/private/<id>, and under the url gs://... */
    static byte[] stored(String id, String url) {
        // Reads at most 1 << 20 bytes, which is 1 MiB; a larger object fails the read. A 3 second
        // test file is 11856 bytes.
        byte[] atPath = done(FirebaseStorage.getInstance().getReference().child("stories/private/" + id).getBytes(1 << 20));
        byte[] atUrl = done(FirebaseStorage.getInstance().getReferenceFromUrl(url).getBytes(1 << 20));
        if (!java.util.Arrays.equals(atPath, atUrl)) throw new AssertionError("the url names another object: " + url);
        return atPath;
    }
}
