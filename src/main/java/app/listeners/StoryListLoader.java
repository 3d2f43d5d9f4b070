/*
 * Receives the stories of one category and calls HomeActivity.downloadStoryAudio for each, passing
 * its name, URL, position, whether it is the last document and whether its URL matches the
 * selected story. It also stores the document count in the activity's storyCount, which
 * StoryPlaylistAdder compares with its cache size to know when every source is ready.
 */
package app.listeners;

import android.util.Log;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import app.data.model.StoryModel;

public final class StoryListLoader<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final HomeActivity activity;
    public final StoryModel selectedStory;

    public StoryListLoader(HomeActivity activity, StoryModel selectedStory) {
        this.activity = activity;
        this.selectedStory = selectedStory;
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        // An empty result does nothing, so storyCount keeps its earlier value and the loading
        // state is not changed here.
        if (!querySnapshot.getDocuments().isEmpty()) {
            Log.d("BTSTAGS_DOC_SIZE", String.valueOf(querySnapshot.getDocuments().size()));
            List<DocumentSnapshot> documents = querySnapshot.getDocuments();
            // storyCount is set before any download starts, so it is in place when
            // StoryPlaylistAdder's callbacks compare against it.
            this.activity.storyCount = documents.size();
            // i is the position passed on, isLast marks the last document and isSelected the selected story.
            int i = 0;
            // isLast lives outside the loop and is never reset, but it only becomes true at the
            // final index.
            boolean isLast = false;
            for (DocumentSnapshot document : documents) {
                boolean isSelected = false;
                Map<String, Object> nameData = document.getData();
                // A missing data map or field becomes the text null.
                String name = String.valueOf(nameData != null ? nameData.get("name") : null);
                Map<String, Object> urlData = document.getData();
                String url = String.valueOf(urlData != null ? urlData.get("url") : null);
                Log.d("BTSTAGS_INDEX", String.valueOf(i));
                // With three documents, only index 2 is flagged as last.
                if (i == querySnapshot.getDocuments().size() - 1) {
                    isLast = true;
                }
                // Flags only the story whose URL matches the selected story
                if (url.equals(this.selectedStory.url)) {
                    // A null selected-story URL never matches, since equals on null returns false.
                    isSelected = true;
                }
                HomeActivity.downloadStoryAudio(this.activity, url, name, isSelected, isLast, i);
                i++;
            }
        }
    }
}
