package app.listeners.category;

import android.widget.EditText;

import com.zenvivel.bed_time_stories.ViewIds;
import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;
import com.zenvivel.bed_time_stories.app.database.DatabaseProvider;

import java.util.HashMap;

import m.e.a.b.i.d0;
import m.e.a.b.i.j;
import m.e.c.r.l_2;

public final class StoryPublishSuccessListener<TResult> implements m.e.a.b.i.f {
    public final ManageStoryActivity activity;

    public StoryPublishSuccessListener(ManageStoryActivity activity, l_2 reference, String title) {
        this.activity = activity;
    }

    /**
     * Builds the story record from the activity's fields and passes it to the "story" call.
     * categoryId and storyTitle must both be set.
     */
    @Override
    public void b(Object it) {
        StringBuilder sb = m.a.a.a.a.g("gs://stories-app.example//stories/");
        String str = this.activity.categoryId;
        // Each field is checked right before its use. If the named call returns, throw null then
        // raises NullPointerException.
        if (str == null) {
            p.k.b.a.f("categoryId");
            throw null;
        }
        sb.append(str);
        sb.append("/");
        String str2 = this.activity.storyTitle;
        if (str2 == null) {
            p.k.b.a.f("storyTitle");
            throw null;
        }
        sb.append(str2);
        // The tail appended here is categoryId, "/", storyTitle. With "c1" and "Moon" it is
        // "c1/Moon".
        String url = sb.toString();
        p.d[] pairs = new p.d[5];
        String title = this.activity.storyTitle;
        if (title == null) {
            p.k.b.a.f("storyTitle");
            throw null;
        }
        pairs[0] = new p.d<>("name", title);
        String categoryId = this.activity.categoryId;
        if (categoryId == null) {
            p.k.b.a.f("categoryId");
            throw null;
        }
        pairs[1] = new p.d<>("categoryId", categoryId);
        pairs[2] = new p.d<>("url", url);
        String author = m.a.a.a.a.m((EditText) this.activity.findViewCached(ViewIds.et_author_name), "et_author_name");
        pairs[3] = new p.d<>("author", author);
        // Every record written here is marked public.
        pairs[4] = new p.d<>("isPublic", Boolean.TRUE);
        HashMap hashMap = p.i.c.a(pairs);
        m.e.a.b.i.h<m.e.c.m.g> e = DatabaseProvider.getFirestore().a("story").e(hashMap);
        UploadLabelSuccessListener uploadLabelSuccessListener = new UploadLabelSuccessListener<>(this);
        // This cast throws ClassCastException if the returned task is of another type.
        d0 task = (d0) e;
        task.i(j.a, uploadLabelSuccessListener);
        task.g(j.a, new StoryHandlerFailureListener(this));
    }
}
