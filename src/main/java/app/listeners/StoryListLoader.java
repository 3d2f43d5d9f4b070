package app.listeners;

import android.util.Log;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import app.data.model.StoryModel;

/**
 * Starts one audio download per story in the category and passes along each story's position.
 */
public final class StoryListLoader<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final HomeActivity activity;
    public final StoryModel selectedStory;

    public StoryListLoader(HomeActivity activity, StoryModel storyModel) {
        this.activity = activity;
        this.selectedStory = storyModel;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        if (!querySnapshot.getDocuments().isEmpty()) {
            Log.d("BTSTAGS_DOC_SIZE", String.valueOf(querySnapshot.getDocuments().size()));
            List<DocumentSnapshot> documents = querySnapshot.getDocuments();
            this.activity.storyCount = documents.size();
            // i is the position passed on, z marks the last document and z2 the selected story.
            int i = 0;
            boolean z = false;
            for (DocumentSnapshot document : documents) {
                boolean z2 = false;
                Map<String, Object> b = document.getData();
                // String.valueOf turns a missing name or url into the text "null".
                String valueOf = String.valueOf(b != null ? b.get("name") : null);
                Map<String, Object> b2 = document.getData();
                String valueOf2 = String.valueOf(b2 != null ? b2.get("url") : null);
                Log.d("BTSTAGS_INDEX", String.valueOf(i));
                // With 3 documents, only i == 2 is flagged as last.
                if (i == querySnapshot.getDocuments().size() - 1) {
                    z = true;
                }
                // Flags only the story whose URL matches the selected story
                if (valueOf2.equals(this.selectedStory.url)) {
                    z2 = true;
                }
                HomeActivity.downloadStoryAudio(this.activity, valueOf2, valueOf, z2, z, i);
                i++;
            }
        }
    }
}
