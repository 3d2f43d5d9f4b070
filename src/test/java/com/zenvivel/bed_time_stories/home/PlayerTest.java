/*
 * Robolectric tests of the story player reached from HomeActivity: opening a story from a
 * playlist, the playback controls, the banner after leaving a playing story, unbinding on destroy,
 * the order of the play queue, sharing with loved ones, and opening stories from notifications.
 * Most tests start with openStoryB, which seeds a category holding three 20-second WAV stories,
 * binds the test's VideoService so that player holds its ExoPlayer, then taps the second row and
 * waits for it to play. The home and player fields are set there and read by the small helpers
 * that find views in the fragment shown in the container.
 */
package com.zenvivel.bed_time_stories.home;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import app.listeners.StoryPlaylistAdder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static com.zenvivel.bed_time_stories.home.HomeSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * Issue 4, jobs 4-6: the story player, sharing and notifications. The test serves the app a real
 * VideoService; its ExoPlayer plays stand-in files on the test's clock (see HomeSupport.wav).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final String cat = unique("cat");
    private HomeActivity home;
    private SimpleExoPlayer player;

    /** Opens "Story b", the second of three 20 s stories of a category, and waits until it plays. */
    private void openStoryB() throws InterruptedException {
        TestSupport.signIn();
        upload("category/" + cat, png());
        put("category", cat, "name", "Night " + cat, "image", cat);
        // Stories have the ids cat+"a", cat+"b" and cat+"c", each starts with 5 views, and each
        // url ends with the storage path its file was uploaded to.
        for (String s : new String[]{"a", "b", "c"}) {
            upload("stories/" + cat + "/" + s, wav(20));
            put("story", cat + s, "name", "Story " + s, "categoryId", cat, "viewCount", 5L,
                    "url", "gs://stories-app.example/stories/" + cat + "/" + s);
        }
        // The service is registered before the home starts, so any bindService the home makes
        // reaches it.
        player = servePlayer().exoPlayer;
        home = startHome();
        openCategory(home, "Night " + cat);
        // rl_playlist is the row itself, so this opens story b and not one of the row's buttons.
        tap(listed(home, "2. Story b"), R.id.rl_playlist);
        await("b plays", () -> "Story b".equals(player.getCurrentTag()) && player.isPlaying());
    }

    private View story(int id) {
        // Views are looked up in the fragment now in the container; requireView throws if that
        // fragment has no view.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) story(id)).getText().toString();
    }

    private void press(int id) {
        tap(story(id), 0);
    }

    @Test
    public void openingAStoryCountsAViewShowsItPlaysItThenTheRestOfItsList() throws Exception {
        openStoryB();
        assertEquals("story", screen(home));
        assertEquals("Story b", shown(R.id.tv_story_name));
        assertEquals("Night " + cat, shown(R.id.tv_category_name));
        await("category image", () -> ((ImageView) story(R.id.iv_category)).getDrawable() != null);
        // Opening the story raised its view count from the seeded 5 to 6.
        assertEquals(6L, get("story", cat + "b").get("viewCount"));
        // The 20000 data bytes of wav(20) give a length of 00:20.
        assertEquals("00:20", shown(R.id.tv_end));
        await("progress shown", () -> !shown(R.id.tv_start).equals("00:00"));

        // Each 20000 ms idle plays one 20 s story to its end, so play goes from b to c and then
        // wraps round to a.
        TestSupport.idle(20000);
        await("then c", () -> "Story c".equals(player.getCurrentTag()) && player.isPlaying());
        TestSupport.idle(20000);
        await("then a", () -> "Story a".equals(player.getCurrentTag()));
    }

    @Test
    public void controlsActOnThePlayer() throws Exception {
        openStoryB();
        press(R.id.rl_play);
        assertFalse(player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) story(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        SeekBar seekBar = (SeekBar) story(R.id.seekbar);
        // setProgress alone does not seek; the seek happens when tracking stops, so that callback
        // is invoked by hand.
        seekBar.setProgress(5000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(5000, player.getCurrentPosition());
        // Fast forward adds 10 s (5000 to 15000) and fast previous takes 10 s off again (15000 to
        // 5000).
        press(R.id.rl_fast_forward);
        assertEquals(15000, player.getCurrentPosition());
        await("seek bar follows", () -> seekBar.getProgress() == 15000);
        press(R.id.rl_fast_previous);
        assertEquals(5000, player.getCurrentPosition());
        press(R.id.rl_play);
        assertTrue(player.getPlayWhenReady());

        // From b, next goes to c and then wraps to a; previous from a goes back to c.
        press(R.id.rl_next);
        await("next", () -> "Story c".equals(player.getCurrentTag()));
        press(R.id.rl_next);
        assertEquals("Story a", player.getCurrentTag());
        press(R.id.rl_previous);
        assertEquals("Story c", player.getCurrentTag());
    }

    @Test
    public void leavingWhilePlayingShowsTheBannerWhichReopensTheStory() throws Exception {
        openStoryB();
        back(home);
        // Leaving the story screen while it plays keeps playback going and shows the banner with
        // the story's name.
        assertEquals(View.VISIBLE, home.findViewById(R.id.player_banner).getVisibility());
        assertEquals("Story b", text(home.findViewById(R.id.player_banner), R.id.tv_storyName));
        click(home, R.id.player_banner);
        assertEquals("story", screen(home));
        assertEquals("Story b", shown(R.id.tv_story_name));
        press(R.id.rl_next);
        await("next, after reopening", () -> "Story c".equals(player.getCurrentTag()));
        // Enough backs to leave the story screen and pass the double-back exit; the player is then
        // left idle.
        for (int i = 0; i < 4; i++) back(home);
        assertTrue(home.isFinishing());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void closingHomeLetsThePlayerServiceGo() throws Exception {
        openStoryB();
        // After destroy no service connection is left bound, so the home unbinds when it closes.
        lastHome.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theQueueWaitsForEveryStoryWhicheverArrivesLast() {
        TestSupport.signIn();
        home = startHome();
        home.showLoading(true);
        // storyCount is set by hand because no category is opened; it tells the home how many
        // stories to wait for.
        home.storyCount = 3;
        for (int i = 2; i >= 0; i--) {
            // Callbacks arrive in reverse (2, 1, 0). Story 1 is the only one given true as its
            // second argument and Story 2 the only one given true as its last argument, and the
            // expected queue starts at Story 1 and then continues through Story 2 and Story 0.
            new StoryPlaylistAdder<>(home, "Story " + i, i == 1, i, i == 2).onSuccess(Uri.parse("file:///story" + i));
        }
        List<Object> queued = new ArrayList<>();
        for (MediaSource source : home.mediaQueue) queued.add(source.getMediaItem().playbackProperties.tag);
        assertEquals(Arrays.asList("Story 1", "Story 2", "Story 0"), queued);
    }

    private static QuerySnapshot sentBy(String email) {
        // Finds every notification whose sharedBy field is the given email.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("notification").whereEqualTo("sharedBy", email).get();
        TestSupport.idle(0);
        return task.getResult();
    }

    @Test
    public void shareAllWritesOneNotificationPerLovedOneAndLovedOneOpensLovedOnes() {
        String email = TestSupport.signIn(), uid = uid();
        String s = unique("mine"), url = "gs://stories-app.example/stories/private/" + s;
        put("story", s, "name", "My tale", "categoryId", "zzzzz1", "url", url, "viewCount", 3L);
        put("my_story", s, "userId", uid);
        servePlayer();
        home = startHome();
        openCategory(home, "My Stories");
        // In the share dialog the negative button shares with every loved one; with none saved it
        // only shows a toast.
        tap(listed(home, "1. My tale"), R.id.ib_share);
        answer(R.id.bt_negative);
        assertEquals("No Loved ones added, Please add ", getTextOfLatestToast());

        // Two connections belong to this reader, so one share-all writes two notifications.
        put("connection", unique("c"), "userId", uid, "name", "Gran", "phone", "1", "email", "gran@example.com");
        put("connection", unique("c"), "userId", uid, "name", "Pop", "phone", "2", "email", "pop@example.com");
        tap(listed(home, "1. My tale"), R.id.ib_share);
        answer(R.id.bt_negative);
        assertEquals("Shared with loved ones", getTextOfLatestToast());
        Set<String> to = new TreeSet<>();
        for (QueryDocumentSnapshot n : sentBy(email)) {
            to.add(n.getString("email"));
            // Each notification copies the story's name, id, category name and id, view count and
            // url.
            assertEquals(Arrays.asList("My tale", s, "My Stories", "zzzzz1", 3L, url), Arrays.asList(n.getString("storyName"),
                    n.getString("storyId"), n.getString("categoryName"), n.getString("categoryId"), n.get("viewCount"), n.getString("url")));
        }
        assertEquals("[gran@example.com, pop@example.com]", to.toString());

        // From the story screen too; the story's category is still My Stories.
        tap(listed(home, "1. My tale"), R.id.rl_playlist);
        // Sharing from the story screen writes two more, four in all, still naming My Stories as
        // the category.
        click(home, R.id.bt_share);
        answer(R.id.bt_negative);
        assertEquals(4, sentBy(email).size());
        for (QueryDocumentSnapshot n : sentBy(email)) assertEquals("My Stories", n.getString("categoryName"));
        click(home, R.id.bt_share);
        // The positive button opens the Loved Ones screen instead of sharing.
        answer(R.id.bt_positive);
        assertEquals("Loved Ones", screen(home));
    }

    @Test
    public void notificationsListAndOpenTheirStoryInThePlayer() throws Exception {
        String email = TestSupport.signIn(), s = unique("gift");
        player = servePlayer().exoPlayer;
        home = startHome();
        click(home, R.id.settings);
        // The click is not followed by an idle, so the notification query is still pending when
        // back runs; its late result must not bring that screen back over Settings.
        home.findViewById(R.id.bt_notification).performClick();
        back(home);
        assertEquals("left before the list came", "Settings", screen(home));
        click(home, R.id.bt_notification);
        assertEquals("none yet", View.VISIBLE, home.findViewById(R.id.rlEmpty).getVisibility());
        back(home);
        String url = "gs://stories-app.example/stories/shared/" + s;
        upload("stories/shared/" + s, wav(20));
        put("story", s, "name", "Gift", "categoryId", "c1", "viewCount", 2L, "url", url);
        put("notification", unique("n"), "email", email, "storyId", s, "storyName", "Gift", "categoryId", "c1",
                "categoryName", "Sea", "sharedBy", "gran@example.com", "viewCount", 2L, "url", url);
        click(home, R.id.bt_notification);
        // Notification rows read "1." followed by the sharer's email, " Shared a story with you ,
        // story name :" and the story name; tapping the row opens the story.
        tap(row(home, R.id.rv_notification, "1.gran@example.com Shared a story with you , story name :Gift"), 0);
        assertEquals("story", screen(home));
        assertEquals("Gift", header(home));
        await("the shared story plays", () -> "Gift".equals(player.getCurrentTag()) && player.isPlaying());
        // Opening the story from a notification raised its view count from 2 to 3.
        assertEquals(3L, get("story", s).get("viewCount"));
    }
}
