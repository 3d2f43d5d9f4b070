package app.listeners;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.text.StringsKt;

/**
 * Pushes the recording's playback position to playbackView about once a second.
 */
public final class PlaybackPollRunnable implements Runnable {
    public final HomeActivity activity;

    public PlaybackPollRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        try {
            // Once a second, push the playback position while the recording plays
            while (getExoPlayer(this.activity).isPlaying() && StringsKt.equals(this.activity.getCurrentTag(), "Record", false)) {
                // Sleeping blocks the thread, so this must not run on the main thread.
                Thread.sleep(1000L);
                // The tag is checked again after the sleep because playback may have switched
                // during it.
                if (StringsKt.equals(this.activity.getCurrentTag(), "Record", false)) {
                    this.activity.getRecordFragment().updateProgressLabel(getExoPlayer(this.activity).getCurrentPosition());
                }
            }
        } catch (InterruptedException e) {
            // InterruptedException is rethrown unchecked because run() cannot declare it.
            throw sneakyThrow(e);
        }
    }

    private static Player getExoPlayer(HomeActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
