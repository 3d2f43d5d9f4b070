/*
 * Tests the activity that uploads a picked audio file. On start it asks for the storage permission
 * and launches a chooser for audio content. The chosen file is previewed in its player. Submit
 * stores the file in Storage, writes the story and the user's link to it in Firestore, and hands
 * over to Home. start builds a fresh activity and keeps its controller so a test can destroy it;
 * pick answers the pending chooser request with a result code and an optional file.
 */
package com.zenvivel.bed_time_stories.record;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.android.exoplayer2.Player;
import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.UploadStoryActivity;
import com.zenvivel.bed_time_stories.app.model.Category;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import static com.zenvivel.bed_time_stories.record.RecordSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** UploadStoryActivity: pick an audio file, preview it and upload it as a private story. */
@RunWith(RobolectricTestRunner.class)
public class UploadStoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<UploadStoryActivity> controller;

    private UploadStoryActivity start() {
        Intent intent = new Intent(app, UploadStoryActivity.class);
        // Checks that the manifest declares the activity, so an Intent can resolve to it.
        assertNotNull("the manifest registers it", app.getPackageManager().resolveActivity(intent, 0));
        controller = Robolectric.buildActivity(UploadStoryActivity.class, intent).setup();
        return controller.get();
    }

    private void pick(UploadStoryActivity upload, int result, Uri audio) {
        // Takes the pending request off the queue, so a second pick on the same activity finds
        // none.
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        // A null Uri sends no data Intent, as a cancelled chooser would.
        shadowOf(upload).receiveResult(chooser.intent, result, audio == null ? null : new Intent().setData(audio));
    }

    @Test
    public void uploadAStoryFromAFile() throws Exception {
        TestSupport.signIn();
        UploadStoryActivity upload = start();
        View screen = upload.getWindow().getDecorView();
        assertEquals("Upload", text(screen, R.id.header_text));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(upload).getLastRequestedPermission().requestedPermissions);
        // peek leaves the request queued for pick to take later.
        Intent chooser = shadowOf(upload).peekNextStartedActivityForResult().intent;
        Intent wanted = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, wanted.getAction());
        assertEquals("audio/*", wanted.getType());

        File audio = new File(app.getCacheDir(), "picked.mp3");
        writeMp3(audio, 3);
        pick(upload, Activity.RESULT_OK, Uri.fromFile(audio));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_submit_view).getVisibility());
        assertEquals("the preview plays the pick", Uri.fromFile(audio), playerMedia(upload));
        Player first = player(upload);
        // A cancelled second pick keeps the first file: the earlier player must go idle while the
        // current one still has the picked audio loaded.
        upload.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("the earlier preview is released", Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(Uri.fromFile(audio), playerMedia(upload));

        String name = "Stars " + UUID.randomUUID();
        ((EditText) screen.findViewById(R.id.et_story_name)).setText(name);
        screen.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("Uploading ... ", text(screen, R.id.tv_uplaod_label));
        // Two idle rounds let the upload and the saves after it finish.
        TestSupport.idle(500);
        TestSupport.idle(500);

        // The upload progress is written into bt_record's text and ends at "100 %".
        assertEquals("100 %", text(screen, R.id.bt_record));
        assertEquals("Successfully uploaded", text(screen, R.id.tv_uplaod_label));
        String id = storyNamed(name);
        Map<String, Object> story = document("story", id);
        assertEquals("zzzzz1", story.get("categoryId"));
        // A story uploaded from a file is stored as private.
        assertEquals(Boolean.FALSE, story.get("isPublic"));
        assertArrayEquals(Files.readAllBytes(audio.toPath()), stored(id, (String) story.get("url")));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), document("my_story", id).get("userId"));
        assertEquals("uploaded successfully", ShadowToast.getTextOfLatestToast());
        // On success the activity shows a toast, starts Home and finishes.
        Intent next = TestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(upload.isFinishing());
        controller.destroy();
        // Destroying the activity must release its player.
        assertEquals("released with the activity", Player.STATE_IDLE, player(upload).getPlaybackState());

        // Home is started from the very Intent this activity sent; opening My Stories by its
        // category must list the new story first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestSupport.idle(100);
        home.onNavigate("playlist", new Category("zzzzz1", "My Stories", "my-stories.png", null));
        TestSupport.idle(500);
        assertTrue("it shows in My Stories", texts(screen(home).findViewById(R.id.rv_playlist)).contains("1. " + name));
    }

    @Test
    public void submitRefusesABlankNameOrNoFileAndReportsAFailedUpload() throws Exception {
        TestSupport.signIn();
        UploadStoryActivity upload = start();
        View screen = upload.getWindow().getDecorView();
        EditText name = screen.findViewById(R.id.et_story_name);
        // Cancelling the chooser leaves no file, so the later submit reaches the no-file check.
        pick(upload, Activity.RESULT_CANCELED, null);
        name.setText("  ");
        // The name is checked first; the missing file is reported only once the name is valid.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Enter a valid story name", name.getError().toString());
        name.setText("No file " + UUID.randomUUID());
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please select a valid audio file", ShadowToast.getTextOfLatestToast());
        // Neither rejection shows the progress panel.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_progress).getVisibility());

        upload = start();
        screen = upload.getWindow().getDecorView();
        // The picked file was never written, so the upload fails and this is reported in the label
        // and in a toast.
        pick(upload, Activity.RESULT_OK, Uri.fromFile(new File(app.getCacheDir(), "gone.mp3")));
        ((EditText) screen.findViewById(R.id.et_story_name)).setText("Gone " + UUID.randomUUID());
        screen.findViewById(R.id.submit).performClick();
        TestSupport.idle(500);
        assertEquals("Uploading failed", text(screen, R.id.tv_uplaod_label));
        assertEquals("uploaded failed", ShadowToast.getTextOfLatestToast());
    }
}
