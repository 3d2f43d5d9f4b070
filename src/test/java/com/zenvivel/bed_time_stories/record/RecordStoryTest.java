/*
 * Exercises Home's record screen: the microphone permission gate, the recorder's lifecycle as seen
 * through the TestRecorder shadow, playback of the recording in Home's player, and submitting it
 * to Firebase. Every test signs in, opens the screen with openRecord and drives it with
 * startRecording and stopRecording. Those helpers grant the permission, advance the clock and
 * write a real audio file where the recorder was told to record. TestRecorder keeps the last
 * recorder and a fail switch in static fields, so the before-hook resets both for every test.
 */
package com.zenvivel.bed_time_stories.record;

import android.Manifest;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.google.android.exoplayer2.Player;
import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import static com.zenvivel.bed_time_stories.TestSupport.until;
import static com.zenvivel.bed_time_stories.record.RecordSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home's "Record" screen (UploadFragment): record, play back and submit a story. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestRecorder.class)
public class RecordStoryTest {
    @Before
    public void freshRecorder() {
        // Static fields survive from one test to the next in the same run; without this reset a
        // test could inspect an earlier test's recorder.
        TestRecorder.last = null;
        TestRecorder.failPrepare = false;
    }

    @Test
    public void recordAsksForTheMicrophoneThenRecordsTimesAndStops() throws Exception {
        TestSupport.signIn();
        HomeActivity home = openRecord();
        View screen = screen(home);
        String timer = text(screen, R.id.tv_timer);
        // The permission is not granted yet, so this click only requests it; two seconds later no
        // recorder exists and the timer text has not changed.
        screen.findViewById(R.id.bt_record).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        TestSupport.idle(2000);
        assertNull("no recorder without the microphone", TestRecorder.last);
        assertEquals(timer, text(screen, R.id.tv_timer));

        startRecording(home);
        // The fragment tagged "Record" carries the target path in its arguments. That path must
        // sit in the external cache directory and be the path handed to the recorder.
        String fileName = home.getSupportFragmentManager().findFragmentByTag("Record").requireArguments().getString("fileName");
        assertEquals(new File(home.getExternalCacheDir(), new File(fileName).getName()).getPath(), fileName);
        assertEquals(fileName, TestRecorder.last.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, TestRecorder.last.getState());
        TestSupport.idle(3000);
        // Three seconds of clock time appear in hours, minutes and seconds while recording.
        assertEquals("00:00:03", text(screen, R.id.tv_timer));

        // stopRecording writes 65 seconds of audio and registers a 65000 ms duration. The end
        // label then reads 01:05, in minutes and seconds, which is shorter than the live timer's
        // format.
        stopRecording(home, 65);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, TestRecorder.last.getState());
        assertEquals("01:05", text(screen, R.id.tv_end));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_player_view).getVisibility());
        assertEquals("Record Again", text(screen, R.id.bt_record));
        screen.findViewById(R.id.rl_play).performClick();
        TestSupport.idle(100);
        // The recording is what Home's player view has loaded after play is tapped.
        assertEquals("the recording is in Home's player", Uri.parse(fileName), playerMedia(home));
    }

    @Test
    public void recorderThatFailsToPrepareDoesNotStart() {
        TestSupport.signIn();
        HomeActivity home = openRecord();
        TestRecorder.failPrepare = true;
        startRecording(home);
        // A prepare failure must keep the recorder out of the recording state, and the screen must
        // survive it.
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, TestRecorder.last.getState());
    }

    @Test
    public void playBackTheRecording() throws Exception {
        TestSupport.signIn();
        HomeActivity home = openRecord();
        View screen = screen(home);
        startRecording(home);
        stopRecording(home, 30);
        screen.findViewById(R.id.rl_play).performClick();
        TestSupport.idle(0);
        Player player = player(home);
        // until polls the condition, since playback starts asynchronously.
        assertTrue(until(player::isPlaying));
        assertEquals(R.drawable.ic_pause, image(screen, R.id.iv_play));
        assertTrue("the position shown follows the player", until(() -> !text(screen, R.id.tv_start).equals("00:00")));
        SeekBar seekBar = screen.findViewById(R.id.seekbar);
        // The seek bar works in milliseconds: after at least a second of play it holds at least
        // 1000, and it never runs ahead of the player.
        assertTrue(seekBar.getProgress() >= 1000 && seekBar.getProgress() <= player.getCurrentPosition());

        long at = player.getCurrentPosition();
        screen.findViewById(R.id.rl_fast_forward).performClick();
        // Fast forward and back each move ten seconds; the 200 ms tolerance absorbs the playback
        // that happens between the click and the read.
        assertEquals(at + 10000, player.getCurrentPosition(), 200);
        screen.findViewById(R.id.rl_fast_previous).performClick();
        assertEquals(at, player.getCurrentPosition(), 200);
        seekBar.setProgress(20000);
        // setProgress alone does not call onStopTrackingTouch, so the callback is invoked by hand;
        // the player landing near 20000 ms shows the seek happens on release.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20000, player.getCurrentPosition(), 200);

        // Each tap on play toggles playWhenReady and swaps the icon between pause and play.
        screen.findViewById(R.id.rl_play).performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, image(screen, R.id.iv_play));
        screen.findViewById(R.id.rl_play).performClick();
        assertTrue(player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause, image(screen, R.id.iv_play));
    }

    @Test
    public void submitUploadsTheRecordingAndOpensMyStories() throws Exception {
        String email = TestSupport.signIn();
        HomeActivity home = openRecord();
        View screen = screen(home);
        startRecording(home);
        String path = stopRecording(home, 2);
        String name = "Moon " + UUID.randomUUID();
        ((EditText) screen.findViewById(R.id.et_story_name)).setText(name);
        // The watcher captures every text the timer label is given, so both the in-progress
        // message and the final message are checked, in order.
        List<String> shown = watch(screen.findViewById(R.id.tv_timer));
        screen.findViewById(R.id.submit).performClick();
        // Submit is disabled at once, so a second tap cannot start a second upload.
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        // Two idle rounds give the upload, and the steps queued after it, time to finish.
        TestSupport.idle(500);
        TestSupport.idle(500);

        assertEquals(Arrays.asList("Uploading ..", "Successfully uploaded"), shown);
        String id = storyNamed(name);
        Map<String, Object> story = document("story", id);
        // The same category id that UploadStoryActivityTest uses to open My Stories.
        assertEquals("zzzzz1", story.get("categoryId"));
        assertEquals(email, story.get("email"));
        // stored confirms that the path stories/private/<id> and the document's url hold the same
        // bytes, and those bytes must equal the recorded file.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), stored(id, (String) story.get("url")));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), document("my_story", id).get("userId"));
        // Once saved, the container switches to the My Stories fragment, whose list starts with
        // the new story.
        assertEquals("My Stories", home.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
        assertTrue(texts(screen(home).findViewById(R.id.rv_playlist)).contains("1. " + name));
    }

    @Test
    public void submitRefusesBlankNamesAndRecordingInProgressAndReenablesAfterAFailure() throws Exception {
        TestSupport.signIn();
        HomeActivity home = openRecord();
        View screen = screen(home);
        EditText name = screen.findViewById(R.id.et_story_name);
        View submit = screen.findViewById(R.id.submit);
        name.setText("Nothing recorded");
        submit.performClick();
        // With nothing recorded yet, submit only shows a toast and stays enabled.
        assertEquals("Please record an audio and submit", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        startRecording(home);
        submit.performClick();
        assertEquals("Can't submit while recording !", ShadowToast.getTextOfLatestToast());
        stopRecording(home, 2);
        name.setText("   ");
        submit.performClick();
        // A whitespace-only name is rejected with a field error before any upload starts.
        assertEquals("Enter a valid story name", name.getError().toString());
        assertTrue(submit.isEnabled());

        String folder = System.getProperty("firebase.storage.dir");
        // Pointing the storage folder at a plain file makes the upload fail. The earlier value is
        // restored in finally so later tests keep a working store.
        System.setProperty("firebase.storage.dir", File.createTempFile("not-a-folder", "").getPath());
        try {
            name.setText("Lost " + UUID.randomUUID());
            submit.performClick();
            assertFalse(submit.isEnabled());
            TestSupport.idle(500);
            // After a failure the screen shows a toast and enables submit again so the user can
            // retry.
            assertEquals("uploaded failed", ShadowToast.getTextOfLatestToast());
            assertTrue(submit.isEnabled());
            ShadowToast.reset();
            submit.performClick();
            // Leaves while the retried upload is still running; its result must not raise a toast
            // once the screen is gone.
            home.onBackPressed();
            TestSupport.idle(500);
            assertEquals("no toast once the screen is left", 0, ShadowToast.shownToastCount());
        } finally {
            if (folder == null) System.clearProperty("firebase.storage.dir");
            else System.setProperty("firebase.storage.dir", folder);
        }
    }

    @Test
    public void leavingWhileRecordingStopsAndReleasesTheRecorder() {
        TestSupport.signIn();
        HomeActivity home = openRecord();
        startRecording(home);
        home.onBackPressed();
        // Advancing the clock far ahead shows that leaving the screen stopped and released the
        // recorder, instead of leaving it running.
        TestSupport.idle(700000);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, TestRecorder.last.getState());
    }
}
