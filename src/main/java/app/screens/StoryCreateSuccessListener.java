package app.screens;

import android.widget.EditText;

import java.util.HashMap;

import app.bedtime.stories.ViewIds;
import app.bedtime.stories.backend.AppSession;
import app.bedtime.stories.data.model.Category;
import app.bedtime.stories.listener.FragmentListener;

/**
 * After the story document is written, this records it in "my_story" under the same file-name key,
 * clears the name field and opens the playlist.
 */
public final class StoryCreateSuccessListener<TResult> implements m.e.a.b.i.f {
    public final m.e.c.m.m_2 $db;
    public final StoryUploadSuccessListener owner;

    public StoryCreateSuccessListener(StoryUploadSuccessListener storyUploadSuccessListener, m.e.c.m.m_2 firebaseFirestore) {
        this.owner = storyUploadSuccessListener;
        this.$db = firebaseFirestore;
    }

    @Override
    public void b(Object result) {
        m.e.c.i.q_2 user = AppSession.getSession().f;
        String userId = user != null ? ((m.e.c.i.e0.i0) user).e.d : null;
        String storyName = this.owner.owner.storyName;
        if (storyName == null) {
            p.k.b.a.f("storyName");
            throw null;
        }
        // isPublic starts as false. userId is null when no user is signed in.
        HashMap map = p.i.c.a(new p.d[]{new p.d<>("userId", userId), new p.d<>("storyName", storyName), new p.d<>("isPublic", Boolean.FALSE)});
        // Navigation below does not wait for this write to complete.
        this.$db.a("my_story").f(this.owner.$fileName).c(map);
        if (this.owner.owner.findCachedView(ViewIds.et_story_name) != null) {
            ((EditText) this.owner.owner.findCachedView(ViewIds.et_story_name)).setText("");
        }
        // "zzzzz1" is the same categoryId written into the story document, so the playlist opened
        // here matches the stored stories.
        Category category = new Category("zzzzz1", "My Stories", "my-stories.png", null);
        FragmentListener listener = this.owner.owner.playerHelper;
        if (listener != null) {
            listener.navigate("playlist", category);
        } else {
            p.k.b.a.f("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
