package app.listeners;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

import java.util.HashMap;

import app.ViewIds;
import app.data.AppSession;
import m.e.c.i.e0.i0;

/**
 * Runs after the story document is added. It records the story under my_story and then returns to
 * HomeActivity.
 */
public final  class StoryUploadListener<TResult> implements m.e.a.b.i.f {
    public final StoryUploadTask owner;
    public final m.e.c.m.m_2 storage;

    @Override
    public void b(Object o) {
        m.e.c.m.g result = (m.e.c.m.g) o;
        p.d[] pairs = new p.d[2];
        AppSession session = AppSession.INSTANCE;
        m.e.c.i.q_2 user = AppSession.getAuth().f;
        // userId is null when no user is signed in, and that null is stored as is.
        String userId = user != null ? ((i0)user).e.d : null;
        pairs[0] = new p.d<>("userId", userId);
        EditText storyNameView = (EditText)this.owner.activity.findCachedViewById(ViewIds.et_story_name);
        p.k.b.a.b(storyNameView, "et_story_name");
        Editable text = storyNameView.getText();
        p.k.b.a.b(text, "et_story_name.text");
        // The name is read from the field at completion time, so edits made during the upload are
        // what gets stored.
        String storyName = p.m.e.c(text).toString();
        pairs[1] = new p.d<>("storyName", storyName);
        HashMap map = p.i.c.a(pairs);
        // This write's result is not awaited; the toast and navigation follow immediately.
        this.storage.a("my_story").e(map);
        Toast.makeText(this.owner.activity, "uploaded successfully", 0).show();
        this.owner.activity.startActivity(new Intent(this.owner.activity, HomeActivity.class));
        // Finishing after starting HomeActivity removes the upload screen from the back stack.
        this.owner.activity.finish();
    }

    public StoryUploadListener(StoryUploadTask owner, m.e.c.m.m_2 storage) {
        this.owner = owner;
        this.storage = storage;
    }
}
