/*
 * Success callback that takes a resolved URI and prepares the home screen's ExoPlayer to play it
 * as one progressive media source.
 */
package app.listeners;

import android.net.Uri;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.tasks.OnSuccessListener;

import app.data.model.StoryModel;

public final class PlayVideoListener<TResult> implements OnSuccessListener<Uri> {
    public final HomeActivity activity;

    public PlayVideoListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Uri uri) {
        HomeActivity homeActivity = this.activity;
        Uri storyUri = Uri.parse(uri.toString());
        SimpleExoPlayer exoPlayer = homeActivity.exoPlayer;
        // The activity is registered as a player listener on each call, before the source is
        // built.
        exoPlayer.addListener(homeActivity);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(homeActivity, "exoplayer-codelab");
        StoryModel selectedStory = homeActivity.selectedStoryModel;
        // The tag is the selected story's name, so player listeners can tell which story this
        // source belongs to; a selected story must be set.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .setTag(selectedStory.name)
                .createMediaSource(storyUri);
        // With resetPosition and resetState both false, prepare keeps the current position and
        // player state instead of clearing them.
        HomeActivity.getExoPlayer(this.activity).prepare(mediaSource, false, false);
    }
}
