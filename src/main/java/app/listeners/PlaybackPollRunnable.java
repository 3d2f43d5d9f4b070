/*
 * While the home player is playing and the current tag is Record, updates the record fragment's
 * progress label with the playback position about once a second. The playing check goes through
 * onMainThread, and each label update is posted with runOnUiThread. The sleep blocks whatever
 * thread runs this, so the loop ends only when playback stops, the tag changes, or the thread is
 * interrupted.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

import kotlin.text.StringsKt;

public final class PlaybackPollRunnable implements Runnable {
    public final HomeActivity activity;

    public PlaybackPollRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        try {
            // Once a second, push the playback position while the recording plays
            while (this.activity.onMainThread(() -> HomeActivity.getExoPlayer(this.activity).isPlaying() && StringsKt.equals(HomeActivity.currentTagOf(this.activity), "Record", false))) {
                Thread.sleep(1000L);
                this.activity.runOnUiThread(() -> {
                    // The tag is checked again inside the posted block because it can change
                    // during the sleep.
                    if (StringsKt.equals(HomeActivity.currentTagOf(this.activity), "Record", false)) {
                        this.activity.getRecordFragment().updateProgressLabel(HomeActivity.getExoPlayer(this.activity).getCurrentPosition());
                    }
                });
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop by rethrowing the InterruptedException unchecked.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
