/*
 * Robolectric tests that drive HomeActivity against Firestore and storage seeded through
 * HomeSupport. They cover the navigation shell and the double-back exit, category rows whose
 * images are cached on disk, category deletion, playlist rows with counts, favourites and sharing,
 * and deletion on the My Stories list. Each test signs in through TestSupport first, because the
 * helpers and screens read the current user, and names its data with unique ids so that rows left
 * by other tests do not match.
 */
package com.zenvivel.bed_time_stories.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static com.zenvivel.bed_time_stories.home.HomeSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Issue 4, jobs 1-3: the home shell, the categories and the playlists, driven through HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static int heart(View row) {
        // Reads which drawable resource the heart was created from, so the filled and outline
        // states can be compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shellHeaderButtonSettingsAndDoubleBackExit() {
        TestSupport.signIn();
        HomeActivity home = startHome();
        assertEquals("home", screen(home));
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        // The rl_back button switches to the Record screen and, pressed again, back to home.
        click(home, R.id.rl_back);
        assertEquals("Record", screen(home));
        click(home, R.id.rl_back);
        assertEquals("home", screen(home));
        click(home, R.id.settings);
        click(home, R.id.bt_notification);
        assertEquals("Notifications", header(home));
        // Two backs leave Notifications, then Settings, and come back to the home header.
        back(home);
        back(home);
        assertEquals("Stor-ee", header(home));
        // The call passes empty permission and result arrays; the activity must take it without
        // throwing.
        home.onRequestPermissionsResult(200, new String[0], new int[0]);
        // At home the first back only shows a toast and keeps the activity; the second one
        // finishes it.
        back(home);
        assertEquals("Press back again to exit", getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue("nothing was played, and it still exits", home.isFinishing());
    }

    @Test
    public void categoriesShowTheirImageKeptInStorEEAndOpenTheirPlaylist() throws Exception {
        TestSupport.signIn();
        String id = unique("cat"), image = id + ".png", name = "Fables " + id;
        byte[] png = png();
        upload("category/" + image, png);
        put("category", id, "name", name, "image", image);
        HomeActivity home = startHome();
        // The cached file is named after the category's image field and kept in the app's private
        // "stor-EE" directory.
        File kept = new File(home.getDir("stor-EE", 0), image);
        assertArrayEquals(png, Files.readAllBytes(kept.toPath()));
        ImageView picture = row(home, R.id.rv_category, name).findViewById(R.id.iv_category);
        await("image shown", () -> picture.getDrawable() != null);
        openCategory(home, name);
        assertEquals(name, screen(home));
        assertEquals(name, header(home));

        // The stored image is swapped for a single byte, yet a fresh home keeps the earlier bytes,
        // so a file already on disk is not downloaded again.
        upload("category/" + image, new byte[]{9});
        home = startHome();
        assertArrayEquals("downloaded once", png, Files.readAllBytes(kept.toPath()));
        // The real image is put back and the cached copy deleted; opening the category and coming
        // back rebinds the row, which must then load the image from storage.
        upload("category/" + image, png);
        kept.delete();
        openCategory(home, name);
        back(home);
        ImageView fromBytes = row(home, R.id.rv_category, name).findViewById(R.id.iv_category);
        await("a missing file is shown from downloaded bytes", () -> fromBytes.getDrawable() != null);
    }

    @Test
    public void categoryDeleteAsksThenDeletesTheDocumentAndImage() {
        TestSupport.signIn();
        // Only the first category gets an uploaded image; the second names an image that does not
        // exist.
        String id = unique("cat"), lost = unique("cat");
        upload("category/" + id, png());
        put("category", id, "name", "Myths " + id, "image", id);
        put("category", lost, "name", "Lost " + lost, "image", lost);
        HomeActivity home = startHome();
        tap(row(home, R.id.rv_category, "Myths " + id), R.id.bt_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(get("category", id).exists());
        assertFalse(stored("category/" + id));
        assertEquals(" Deleted categroy", getTextOfLatestToast());
        assertNull("reloaded", row(home, R.id.rv_category, "Myths " + id));

        // With no image in storage the document is still deleted, but the toast reports a failure.
        tap(row(home, R.id.rv_category, "Lost " + lost), R.id.bt_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(get("category", lost).exists());
        assertEquals("no image in storage", "Failed Deleted categroy", getTextOfLatestToast());
    }

    @Test
    public void playlistsListStoriesTheHeartTogglesTheFavouriteShareSendsALink() {
        TestSupport.signIn();
        // other holds the first reader's uid; a second sign-in follows, so every later uid() call
        // names the second reader.
        String other = uid(), cat = unique("cat"), a = cat + "a";
        put("category", cat, "name", "Sea " + cat, "image", "sea.png");
        put("story", a, "name", "Whale", "categoryId", cat, "url", "gs://stories-app.example/a", "author", "Ann",
                "viewCount", 7L, "favCount", 1L);
        put("story", cat + "b", "name", "Crab", "categoryId", cat, "url", "gs://stories-app.example/b");
        // The first reader hearts Whale, which raises its favCount from the seeded 1 to 2.
        HomeActivity theirs = startHome();
        openCategory(theirs, "Sea " + cat);
        tap(listed(theirs, "1. Whale"), R.id.iv_fav);
        String email = TestSupport.signIn();
        // Favourite ids are the user id and the story id joined by an underscore; this gives the
        // second reader Crab as a favourite and a notification sharing Whale.
        put("favourites", uid() + "_" + cat + "b", "userId", uid(), "storyId", cat + "b");
        put("notification", unique("n"), "email", email, "storyId", a);
        HomeActivity home = startHome();
        openCategory(home, "Sea " + cat);
        View whale = listed(home, "1. Whale"), crab = listed(home, "2. Crab");
        // Whale shows its author, 7 views and the 2 favourites, with an outline heart because this
        // reader has not liked it.
        assertEquals("Ann 7 Hits 2", text(whale, R.id.tv_author_name) + " " + text(whale, R.id.tv_hit_count) + " " + text(whale, R.id.tv_fav_count));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(whale));
        // Crab has no author or view count, so the row falls back to "Unknown" and 0.
        assertEquals("Unknown 0 Hits 1", text(crab, R.id.tv_author_name) + " " + text(crab, R.id.tv_hit_count) + " " + text(crab, R.id.tv_fav_count));
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(crab));

        // Hearting writes this reader's favourite and raises favCount from 2 to 3; the rebound row
        // then shows the red heart.
        tap(whale, R.id.iv_fav);
        assertEquals(uid(), get("favourites", uid() + "_" + a).getString("userId"));
        assertEquals(3L, get("story", a).get("favCount"));
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(listed(home, "1. Whale")));
        // Tapping again removes only this reader's favourite document and lowers favCount from 3
        // to 2.
        tap(listed(home, "1. Whale"), R.id.ll_fav);
        assertFalse(get("favourites", uid() + "_" + a).exists());
        Task<QuerySnapshot> theirFavourites = FirebaseFirestore.getInstance().collection("favourites").whereEqualTo("userId", other).get();
        TestSupport.idle(0);
        assertEquals("the other reader's favourite stays", a, theirFavourites.getResult().getDocuments().get(0).getString("storyId"));
        assertEquals(2L, get("story", a).get("favCount"));

        // A delete tap on a category playlist row opens no dialog at all.
        tap(listed(home, "1. Whale"), R.id.bt_delete);
        assertNull("only My Stories rows delete", ShadowAlertDialog.getLatestAlertDialog());
        tap(listed(home, "1. Whale"), R.id.ib_share);
        Intent sent = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out Stor-ee app"));

        // Favourites lists only this reader's liked story, and Shared with me only stories named
        // in notifications sent to this reader's email.
        back(home);
        openCategory(home, "Favourites");
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(listed(home, "1. Crab")));
        assertNull(listed(home, "Whale"));
        back(home);
        openCategory(home, "Shared with me");
        assertNotNull(listed(home, "1. Whale"));
        assertNull(listed(home, "Crab"));
    }

    @Test
    public void myStoriesDeleteAsksThenDeletesTheStoryAndTheContestOpensRecord() {
        TestSupport.signIn();
        String s = unique("mine");
        put("story", s, "name", "My tale", "categoryId", "zzzzz1", "url", "gs://stories-app.example/stories/private/" + s);
        put("my_story", s, "userId", uid());
        // The audio file exists in storage so the delete below can be seen removing it.
        upload("stories/private/" + s, wav(1));
        HomeActivity home = startHome();
        openCategory(home, "My Stories");
        tap(listed(home, "1. My tale"), R.id.bt_delete);
        // My Stories deletion confirms through a custom dialog view, unlike category deletion,
        // which uses an AlertDialog button.
        answer(R.id.bt_positive);
        assertFalse(get("story", s).exists());
        assertFalse(get("my_story", s).exists());
        assertFalse(stored("stories/private/" + s));
        assertEquals(" Deleted Story", getTextOfLatestToast());
        // The list reloads after the delete, and with no stories left the empty view shows.
        assertEquals("reloaded, now empty", View.VISIBLE, home.findViewById(R.id.rlEmpty).getVisibility());

        // The fab opens the contest screen, and that screen's record button opens Record.
        click(home, R.id.fab);
        assertEquals("Tell me a stor-EE Contest", screen(home));
        click(home, R.id.record);
        assertEquals("Record", screen(home));
    }
}
