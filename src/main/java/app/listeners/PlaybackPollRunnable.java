package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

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
            while (HomeActivity.getExoPlayer(this.activity).p() && p.m.e.a(this.activity.getCurrentTag(), "Record", false, 2)) {
                // Sleeping blocks the thread, so this must not run on the main thread.
                Thread.sleep(1000L);
                // The tag is checked again after the sleep because playback may have switched
                // during it.
                if (p.m.e.a(this.activity.getCurrentTag(), "Record", false, 2)) {
                    this.activity.playbackView.updatePosition(HomeActivity.getExoPlayer(this.activity).K());
                }
            }
        } catch (InterruptedException e) {
            // InterruptedException is rethrown unchecked because run() cannot declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
