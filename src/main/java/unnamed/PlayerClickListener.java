/*
 * Handles the upload screen's player buttons. The integer kind picks the action, and player holds
 * the UploadFragment that every case casts to. Kinds 0 and 1 seek 10000 forward or back from the
 * seek bar's progress. Kind 2 is a play/pause toggle driven by three flags on the fragment,
 * isPlaying, isPaused and isReady, which this listener both reads and writes.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenvivel.bed_time_stories.R;

import app.ViewIds;
import app.screens.UploadFragment;
import app.listeners.CustomPlayerListener;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {

    public final int kind;

    public final Object player;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((UploadFragment) this.player).getPlayerListener().seekTo(((SeekBar) ((UploadFragment) this.player).findCachedView(ViewIds.seekbar)).getProgress() + 10000);
                break;
            // Progress below 10000 yields a negative seek target; nothing clamps it here.
            case 1:
                ((UploadFragment) this.player).getPlayerListener().seekTo(((SeekBar) ((UploadFragment) this.player).findCachedView(ViewIds.seekbar)).getProgress() - 10000);
                break;
            case 2:
                // Either flag set means playback has been started before, so this branch toggles;
                // with both false, the else branch starts the file for the first time.
                if (((UploadFragment) this.player).isPlaying || ((UploadFragment) this.player).isPaused) {
                    boolean wasPlaying = ((UploadFragment) this.player).isPlaying;
                    // Pausing needs playing, not paused and ready, and all three flags flip
                    // together so the resume test below matches on the next click.
                    if (wasPlaying && !((UploadFragment) this.player).isPaused && ((UploadFragment) this.player).isReady) {
                        ((UploadFragment) this.player).isPaused = true;
                        ((UploadFragment) this.player).isReady = false;
                        ((UploadFragment) this.player).isPlaying = false;
                        ((UploadFragment) this.player).getPlayerListener().pause();
                        ((ImageView) ((UploadFragment) this.player).findCachedView(ViewIds.iv_play)).setImageResource(R.drawable.ic_play);
                        return;
                    } else if (!wasPlaying && ((UploadFragment) this.player).isPaused && !((UploadFragment) this.player).isReady) {
                        ((UploadFragment) this.player).isReady = true;
                        ((UploadFragment) this.player).isPlaying = true;
                        ((UploadFragment) this.player).isPaused = false;
                        ((ImageView) ((UploadFragment) this.player).findCachedView(ViewIds.iv_play)).setImageResource(R.drawable.ic_baseline_pause_24);
                        ((UploadFragment) this.player).getPlayerListener().resume();
                        return;
                    } else {
                        // Any other flag combination, such as playing with ready false, leaves the
                        // state and the icon unchanged.
                        return;
                    }
                } else {
                    // Nothing has been played yet: start playback of the file.
                    CustomPlayerListener customPlayerListener = ((UploadFragment) this.player).getPlayerListener();
                    // The output path is parsed into a Uri for play(), and the flags are set only
                    // after play() returns, so if it throws they stay unset.
                    Uri uri = Uri.parse(((UploadFragment) this.player).getOutputPath());
                    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(fileName)");
                    customPlayerListener.play(uri);
                    ((UploadFragment) this.player).isPlaying = true;
                    ((UploadFragment) this.player).isReady = true;
                    ((UploadFragment) this.player).isPaused = false;
                    ((ImageView) ((UploadFragment) this.player).findCachedView(ViewIds.iv_play)).setImageResource(R.drawable.ic_baseline_pause_24);
                    return;
                }

            default:
                // A kind other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }


    public PlayerClickListener(int kind, Object player) {
        this.kind = kind;
        this.player = player;
    }
}
