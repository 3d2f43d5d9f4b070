/*
 * Each download callback builds a media source with HomeActivity.buildMediaSource and stores it in
 * the activity's mediaSourceCache under its story index; the selected story also saves its index
 * as pendingIndex. Once the cache holds storyCount entries, sources are appended to mediaQueue in
 * rotated order and the loading state is cleared. The callbacks share the activity's cache, queue
 * and pendingIndex.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Builds and caches one story's media source; the callback that completes the cache fills the play
 * queue.
 */
public final class StoryPlaylistAdder<TResult> implements OnSuccessListener<Uri> {
    public final HomeActivity activity;
    public final boolean isSelected;
    public final boolean isLast;
    public final int index;
    public final String storyName;

    public StoryPlaylistAdder(HomeActivity activity, String storyName, boolean isSelected, int index, boolean isLast) {
        this.activity = activity;
        this.storyName = storyName;
        this.isSelected = isSelected;
        this.index = index;
        this.isLast = isLast;
    }

    @Override
    public final void onSuccess(Uri uri) {
        HomeActivity homeActivity = this.activity;
        Uri storyUri = Uri.parse(uri.toString());
        MediaSource storySource = HomeActivity.buildMediaSource(homeActivity, storyUri, this.storyName);
        if (this.isSelected) {
            // pendingIndex is where the queue starts; when no story is selected it keeps whatever
            // value it held before.
            this.activity.pendingIndex = this.index;
            this.activity.mediaSourceCache.put(this.index, storySource);
        } else {
            this.activity.mediaSourceCache.put(this.index, storySource);
        }
        // The size check does not depend on arrival order: whichever callback fills the cache
        // builds the queue, and isLast only feeds the log.
        if (this.activity.mediaSourceCache.size() == this.activity.storyCount) {
            Log.d("BTSTAGS_ISLAST", String.valueOf(this.isLast));
            // Queue from the selected story to the end, then wrap around to the stories before it
            int i = this.activity.pendingIndex;
            // size is the last index; with five stories and pendingIndex 2 this first loop queues
            // indexes 2, 3 and 4.
            int size = this.activity.mediaSourceCache.size() - 1;
            if (i <= size) {
                do {
                    MediaSource mediaSource = this.activity.mediaSourceCache.get(i);
                    // An index with no cached source is skipped rather than queued.
                    if (mediaSource != null) {
                        this.activity.mediaQueue.add(mediaSource);
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                } while (true);
            }
            // The second loop queues indexes 0 to pendingIndex - 1, here 0 and 1, giving the order
            // 2, 3, 4, 0, 1; when pendingIndex is 0 it does not run.
            size = this.activity.pendingIndex - 1;
            if (size >= 0) {
                i = 0;
                while (true) {
                    MediaSource mediaSource = this.activity.mediaSourceCache.get(i);
                    if (mediaSource != null) {
                        this.activity.mediaQueue.add(mediaSource);
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            this.activity.setLoading(false);
        }
    }
}
