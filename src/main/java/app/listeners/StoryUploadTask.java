package app.listeners;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.bed_time_stories.activity.UploadStoryActivity;

import java.util.HashMap;

import app.ViewIds;
import app.data.DatabaseProvider;

/**
 * Runs after the file upload succeeds. It writes the story document to the story collection and
 * attaches the follow-up listeners.
 */
public final  class StoryUploadTask<TResult> implements m.e.a.b.i.f {
    public final UploadStoryActivity activity;
    public final String storyId;

    @Override
    public void b(Object o) {
        m.e.c.r.h0.b result = (m.e.c.r.h0.b) o;
        TextView labelView = (TextView)this.activity.findCachedViewById(ViewIds.tv_uplaod_label ) ;
        p.k.b.a.b(labelView, "tv_uplaod_label");
       labelView.setText("Successfully uploaded");
        // The storage path for this story, built from storyId.
        String storyUrl = "gs://storage-bucket.example//stories/private/" + this.storyId;
        p.d[] fields = new p.d[4];
        EditText storyNameView = (EditText)this.activity.findCachedViewById(ViewIds.et_story_name);
        p.k.b.a.b(storyNameView, "et_story_name");
        Editable text = storyNameView.getText();
        p.k.b.a.b(text, "et_story_name.text");
        // The story name comes from the text field as it reads when this callback runs.
        String storyName = p.m.e.c(text).toString();
        fields[0] = new p.d<>("name", storyName);
        fields[1] = new p.d<>("url", storyUrl);
        fields[2] = new p.d<>("categoryId", "zzzzz1");
        // Stories added here are always stored as not public.
        fields[3] = new p.d<>("isPublic", Boolean.FALSE);
        HashMap map =  p.i.c.a(fields);
        DatabaseProvider centralProvider = DatabaseProvider.INSTANCE;
        m.e.c.m.m_2 firestore = DatabaseProvider.getFirestore();
        m.e.a.b.i.h<m.e.c.m.g> task = firestore.a("story").e(map);
        // The same Firestore instance is passed on, so the follow-up my_story write uses the same
        // database.
        StoryUploadListener uploadListener = new StoryUploadListener<>(this, firestore);
        m.e.a.b.i.d0 taskImpl = (m.e.a.b.i.d0) task;
        // A null task ends the callback with a NullPointerException before any listener is
        // attached.
        if (taskImpl == null) {
            throw null;
        }
        // Success and failure listeners are attached to the same add task.
        taskImpl.i(m.e.a.b.i.j.a, uploadListener);
        UploadFailureListener failureListener = new UploadFailureListener(this);
        taskImpl.g(m.e.a.b.i.j.a, failureListener);
    }

    public StoryUploadTask( UploadStoryActivity activity, m.e.c.r.l_2 storageReference, String localFile, String storyId) {
        this.activity = activity;
        this.storyId = storyId;
    }
}
