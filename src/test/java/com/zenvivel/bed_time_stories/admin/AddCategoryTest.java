/*
 * Tests the admin screen that adds a category: picking an image, checking the name, uploading to
 * Firebase Storage and saving a category document, then finding the new category on Home with its
 * image. open starts the screen from an explicit intent and checks its header, and submit types a
 * name and taps submit. Each test object gets its own random name, so queries by name see only
 * this test's category. Helpers from Admin supply the picked files, the chooser round trip and
 * reads of stored bytes and documents.
 */
package com.zenvivel.bed_time_stories.admin;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.admin.AddCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import static com.zenvivel.bed_time_stories.admin.Admin.docs;
import static com.zenvivel.bed_time_stories.admin.Admin.text;
import static com.zenvivel.bed_time_stories.admin.Admin.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddCategoryTest {
    private final String name = "Owls " + UUID.randomUUID().toString().substring(0, 8);

    private AddCategoryActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCategoryActivity.class);
        // Throws if AddCategoryActivity is not declared in the manifest, so a missing declaration
        // fails here rather than later.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        AddCategoryActivity activity = Robolectric.buildActivity(AddCategoryActivity.class, intent).setup().get();
        assertEquals("Add Category", text(activity, R.id.header_text));
        return activity;
    }

    private void submit(AddCategoryActivity activity, String typed) {
        type(activity, R.id.et_category_name, typed);
        activity.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void addedCategoryShowsOnHomeWithItsImage() throws Exception {
        byte[] image = Admin.png();
        AddCategoryActivity activity = open();
        // choose returns the intent wrapped in the chooser, and its type shows that the screen
        // asks for images.
        assertEquals("image/*", Admin.choose(activity, Admin.file(image)).getType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_image).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_image)).getDrawable());

        // Leading and trailing spaces are dropped: the storage path and the document below use the
        // bare name.
        submit(activity, "  " + name + " ");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.idle(100);
        // The upload lands under category/ followed by the name with the picked bytes unchanged,
        // and the document's image field holds that same name.
        assertArrayEquals(image, Admin.stored("category/" + name));
        List<DocumentSnapshot> saved = docs("category", "name", name);
        assertEquals(1, saved.size());
        assertEquals(name, saved.get(0).getString("image"));
        assertFalse(progress.isShowing());
        assertEquals("uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent next = TestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the intent the screen started, so it opens just as it would after an
        // upload.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestSupport.idle(100);
        View row = Admin.row(home.findViewById(R.id.rv_category), R.id.tv_title, name);
        // Home caches the category image in its stor-EE folder under the category's name.
        assertArrayEquals(image, Files.readAllBytes(new File(home.getDir("stor-EE", 0), name).toPath()));
        ImageView shown = row.findViewById(R.id.iv_category);
        // Glide decodes on its own threads, so this polls with real sleeps for up to 10 s, the
        // same way TestSupport.until does.
        for (long end = System.currentTimeMillis() + 10000; shown.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            TestSupport.idle(20);
        }
        assertNotNull("the category shows its image", shown.getDrawable());
    }

    @Test
    public void backAndHeaderImageLeave() throws Exception {
        AddCategoryActivity activity = open();
        // Both the header image and the back key close the screen, and each path gets a freshly
        // opened screen.
        activity.findViewById(R.id.menuImage).performClick();
        assertTrue(activity.isFinishing());
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitRefusesNoImageOrABlankName() throws Exception {
        AddCategoryActivity activity = open();
        // With storage denied, the button only requests the permission; choose then grants it.
        Admin.asksPermission(activity);
        // A cancelled pick leaves the preview hidden and no file chosen.
        Admin.choose(activity, null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image).getVisibility());
        submit(activity, name);
        assertEquals("Select a valid file", ShadowToast.getTextOfLatestToast());

        Admin.choose(activity, Admin.file(Admin.png()));
        for (String blank : new String[]{"", "   "}) {
            // Reset on each round, so a toast from the previous submit cannot pass the null check.
            ShadowToast.reset();
            submit(activity, blank);
            assertEquals("Enter a valid name", ((EditText) activity.findViewById(R.id.et_category_name)).getError().toString());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        assertNull("nothing uploads", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedUploadSaysSoAndSavesNothing() throws Exception {
        AddCategoryActivity activity = open();
        // The Uri points at a file that was deleted, so the upload has nothing to read and fails.
        Admin.choose(activity, Admin.file(null));
        submit(activity, name);
        TestSupport.idle(100);
        assertEquals("uploaded failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(docs("category", "name", name).isEmpty());
        // Unlike after a successful upload, the screen is not finished.
        assertFalse(activity.isFinishing());
    }
}
