/*
 * Robolectric tests of the admin screen that adds a story to a category. Each test opens
 * ManageStoryActivity with a category id and name in its intent, types a title and author, may
 * pick an audio file, and presses submit. The first test checks the upload progress, the file kept
 * in storage and the story document in Firestore, then follows the story to the home screen, where
 * its category's playlist lists it and a tap plays it in a bound VideoService. The other two tests
 * check the order of the validation checks and the toast shown when an upload fails.
 */
package com.zenvivel.bed_time_stories.admin;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;
import com.zenvivel.bed_time_stories.service.VideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import static com.zenvivel.bed_time_stories.admin.Admin.await;
import static com.zenvivel.bed_time_stories.admin.Admin.docs;
import static com.zenvivel.bed_time_stories.admin.Admin.text;
import static com.zenvivel.bed_time_stories.admin.Admin.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageStoryTest {
    /**
     * The first eight characters of a random UUID. JUnit makes a new instance for each test, so
     * every test gets its own suffix and its names do not meet data left by other runs against the
     * same backend.
     */
    private final String unique = UUID.randomUUID().toString().substring(0, 8);
    private final String title = "Moon " + unique;

    /**
     * Starts the screen the way a caller would, with the category passed as extras, and fails at
     * once unless the screen shows its add heading with the category name already filled in.
     */
    private ManageStoryActivity open(String categoryId, String categoryName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageStoryActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryName", categoryName);
        // The result is thrown away; the call only makes the test fail early with
        // NameNotFoundException if the activity is not declared in the manifest Robolectric
        // loaded.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ManageStoryActivity activity = Robolectric.buildActivity(ManageStoryActivity.class, intent).setup().get();
        assertEquals("Add Story", text(activity, R.id.header_text));
        assertEquals(categoryName, text(activity, R.id.et_category_name));
        return activity;
    }

    /**
     * Submit is clicked without idling, so callers can check what the screen shows right after the
     * click, before any upload callback runs.
     */
    private void submit(ManageStoryActivity activity, String storyTitle, String author) {
        type(activity, R.id.et_story_title, storyTitle);
        type(activity, R.id.et_author_name, author);
        activity.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void addedStoryIsListedInItsCategoryAndPlays() throws Exception {
        String categoryName = "Stars " + unique;
        // The category document is created first so its generated id can be handed to the screen
        // and later used to find both the story document and the storage path.
        String categoryId = await(FirebaseFirestore.getInstance().collection("category")
                .add(Collections.singletonMap("name", categoryName))).getId();
        byte[] audio = Admin.wav();
        Uri picked = Admin.file(audio);
        ManageStoryActivity activity = open(categoryId, categoryName);
        // The picker request that choose returns asks for any audio type, and the picked Uri is
        // then shown in the file-name field.
        assertEquals("audio/*", Admin.choose(activity, picked).getType());
        assertEquals(picked.toString(), text(activity, R.id.file_name));
        // The title is padded with spaces, while the storage path and the document name below
        // expect it unpadded, so the screen has to trim it.
        submit(activity, " " + title + " ", "Ann Author");
        // Checked straight after the click: the progress overlay is up before any upload callback
        // has run.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("Uploading ... ", text(activity, R.id.tv_uplaod_label));
        TestSupport.idle(100);
        assertEquals("100 %", text(activity, R.id.bt_record));
        assertEquals("Uploaded successfully", text(activity, R.id.tv_uplaod_label));
        assertEquals("uploaded successfully", ShadowToast.getTextOfLatestToast());
        // For example, category id "abc" and title "Moon 1a2b3c4d" give "stories/abc/Moon
        // 1a2b3c4d".
        String path = "stories/" + categoryId + "/" + title;
        assertArrayEquals(audio, Admin.stored(path));
        // The category was made for this test, so the first story found under its id is the one
        // just added.
        DocumentSnapshot story = docs("story", "categoryId", categoryId).get(0);
        assertEquals(title, story.getString("name"));
        assertEquals("Ann Author", story.getString("author"));
        assertEquals(Boolean.TRUE, story.get("isPublic"));
        assertTrue(story.getString("url").endsWith(path));

        // The home screen's category opens its playlist; tapping the story plays it in the service.
        VideoService service = Robolectric.setupService(VideoService.class);
        // Robolectric's bindService connects only to services registered this way, so this hands
        // the home screen this service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoService.class), service.onBind(new Intent()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(100);
        Admin.row(home.findViewById(R.id.rv_category), R.id.tv_title, categoryName).findViewById(R.id.tv_title).performClick();
        TestSupport.idle(100);
        assertEquals(categoryName, text(home, R.id.header_text));
        RecyclerView playlist = home.findViewById(R.id.rv_playlist);
        assertEquals(1, playlist.getAdapter().getItemCount());
        View row = Admin.row(playlist, R.id.playlist_title, title);
        // Playlist rows number their stories from 1, followed by a dot and a space.
        assertEquals("1. " + title, text(row, R.id.playlist_title));
        assertEquals("Ann Author", text(row, R.id.tv_author_name));
        row.findViewById(R.id.playlist_title).performClick();
        TestSupport.idle(100);
        Player player = ((PlayerView) home.findViewById(R.id.player_view)).getPlayer();
        // The story's name is carried as the player tag, and the media URI is the download URL of
        // the same storage path, not the url field stored in the document.
        assertEquals(title, player.getCurrentTag());
        assertEquals(await(FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl()),
                player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void submitRefusesABlankTitleThenABlankAuthorThenNoFile() throws Exception {
        // The category id is never created; validation runs before anything reads or writes the
        // category.
        ManageStoryActivity activity = open("c-" + unique, "Any");
        EditText titleField = activity.findViewById(R.id.et_story_title);
        EditText author = activity.findViewById(R.id.et_author_name);
        // Both fields are blank, so the title check fails first and the author field keeps no
        // error.
        submit(activity, "  ", "");
        assertEquals("Enter a valid name", titleField.getError().toString());
        assertNull("only the first failing check reports", author.getError());
        submit(activity, title, "  ");
        assertEquals("Enter a valid name", author.getError().toString());
        // Field errors do not toast; no toast has been shown in this test so far.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Both fields are valid now, but no file was picked, so the file check is the one that
        // fails.
        submit(activity, title, "Ann");
        assertEquals("Select a valid file", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing uploads", View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void chooseFileAsksForPermissionAndAFailedUploadSaysSo() throws Exception {
        ManageStoryActivity activity = open("c-" + unique, "Any");
        Admin.asksPermission(activity);
        // A file with no content is picked, which makes the upload below fail.
        Admin.choose(activity, Admin.file(null));
        submit(activity, title, "Ann");
        TestSupport.idle(100);
        assertEquals("uploaded failed", ShadowToast.getTextOfLatestToast());
        // A failed upload writes no story document for the category.
        assertTrue(docs("story", "categoryId", "c-" + unique).isEmpty());
    }
}
