package app.screens;

import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import app.bedtime.stories.ViewIds;
import app.bedtime.stories.backend.AppSession;
import app.bedtime.stories.backend.DatabaseProvider;

/**
 * Runs after an upload succeeds. It shows completion, then writes a "story" document keyed by the
 * file name, with the bucket URL.
 */
public final class StoryUploadSuccessListener<TResult> implements m.e.a.b.i.f {
    public final String $fileName;
    public final RecordFragment2 owner;

    public StoryUploadSuccessListener(RecordFragment2 recordFragment2, String fileName) {
        this.owner = recordFragment2;
        this.$fileName = fileName;
    }

    @Override
    public void b(Object result) {
        if (this.owner.findCachedView(ViewIds.tv_timer) != null) {
            TextView textView = (TextView) this.owner.findCachedView(ViewIds.tv_timer);
            p.k.b.a.b(textView, "tv_timer");
            textView.setText("Successfully uploaded");
        }
        if (this.owner.findCachedView(ViewIds.bt_record) != null) {
            Button button = (Button) this.owner.findCachedView(ViewIds.bt_record);
            p.k.b.a.b(button, "bt_record");
            button.setText("100 %");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("gs://audio-bucket.example//stories/private/");
        sb.append(this.$fileName);
        String storyName = this.owner.storyName;
        // storyName must be set. Otherwise this ends in throw null after the progress text has
        // already changed.
        if (storyName == null) {
            p.k.b.a.f("storyName");
            throw null;
        }
        m.e.c.i.q_2 user = AppSession.getSession().f;
        String email = user != null ? ((m.e.c.i.e0.i0) user).e.i : null;
        HashMap map = p.i.c.a(new p.d[]{new p.d<>("name", storyName), new p.d<>("url", sb.toString()), new p.d<>("categoryId", "zzzzz1"), new p.d<>("email", email)});
        m.e.c.m.m_2 database = DatabaseProvider.getDatabase();
        // The file name also keys the "my_story" entry written by StoryCreateSuccessListener, so
        // both documents share one id.
        m.e.a.b.i.h<Void> task = database.a("story").f(this.$fileName).c(map);
        m.e.a.b.i.d0 taskImpl = (m.e.a.b.i.d0) task;
        taskImpl.i(m.e.a.b.i.j.a, new StoryCreateSuccessListener<>(this, database));
        taskImpl.g(m.e.a.b.i.j.a, new StoryUploadFailureListener(this));
    }
}
