/*
 * Routes clicks from a story screen's buttons to one handler. The integer kind picks the action,
 * and target holds the StoryFragment that every case casts to. Kinds 0 to 3 drive the fragment's
 * player listener: previous, next, seek forward and seek back. Kind 4 toggles play and pause
 * together with the icon, kind 5 opens a report-abuse dialog, and kind 6 shares the story. All
 * state lives on the fragment, and this listener reads and writes its viewCreated, autoPlay and
 * storyModel fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenvivel.bed_time_stories.R;

import app.ViewIds;
import app.listeners.FragmentListener;
import app.data.model.StoryModel;
import app.screens.DismissClickListener;
import app.screens.ReportAbuseClickListener;
import app.screens.StoryFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which of the story screen's button actions this listener performs.
    public final int kind;
    /**
     * Must be a StoryFragment, since every case casts it without a check; any other type throws
     * ClassCastException on the first click.
     */
    public final Object target;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((StoryFragment) this.target).getPlayerListener().playPrevious();
                return;
            // The viewCreated flag is passed to playNext and then cleared, so only the first next
            // after the view is created sends true.
            case 1:
                ((StoryFragment) this.target).getPlayerListener().playNext(((StoryFragment) this.target).viewCreated);
                ((StoryFragment) this.target).viewCreated = false;
                return;
            // Seeks relative to the seek bar's progress, not the player's own position: progress
            // 45000 becomes seekTo(55000), and nothing clamps the result to the track length.
            case 2:
                ((StoryFragment) this.target).getPlayerListener().seekTo(((SeekBar) ((StoryFragment) this.target).findCachedView(ViewIds.seekbar)).getProgress() + 10000);
                return;
            // Progress 3000 gives seekTo(-7000); no lower bound is applied here.
            case 3:
                ((StoryFragment) this.target).getPlayerListener().seekTo(((SeekBar) ((StoryFragment) this.target).findCachedView(ViewIds.seekbar)).getProgress() - 10000);
                return;
            case 4:
                StoryFragment storyFragment = (StoryFragment) this.target;
                // autoPlay is flipped first, so the branch below reads the new state: true means
                // resume and show the pause icon, false means pause and show the play icon.
                storyFragment.autoPlay = !storyFragment.autoPlay;
                if (storyFragment.autoPlay) {
                    ImageView imageView = (ImageView) ((StoryFragment) this.target).findCachedView(ViewIds.iv_play);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_baseline_pause_24);
                    }
                    ((StoryFragment) this.target).getPlayerListener().resume();
                } else {
                    storyFragment.getPlayerListener().pause();
                    ImageView imageView = (ImageView) ((StoryFragment) this.target).findCachedView(ViewIds.iv_play);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_play);
                    }
                }
                return;
            case 5:
                StoryFragment fragment = (StoryFragment) this.target;
                View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.report_abuse, null);
                // The same dialog instance is handed to both button listeners below, so either
                // button can close it.
                AlertDialog reportDialog = new AlertDialog.Builder(fragment.getActivity()).setView(dialogView).show();
                Intrinsics.checkExpressionValueIsNotNull(dialogView, "mDialogView");
                dialogView.findViewById(ViewIds.bt_positive).setOnClickListener(new ReportAbuseClickListener(fragment, dialogView, reportDialog));
                dialogView.findViewById(ViewIds.bt_negative).setOnClickListener(new DismissClickListener(reportDialog));
                return;
            case 6:
                StoryModel storyModel = ((StoryFragment) this.target).storyModel;
                if (storyModel != null) {
                    // Any other story shares the store link; this id is handed to the fragment transaction listener.
                    if (!storyModel.categoryId.equals("zzzzz1")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, "Hey check out Stor-ee app at: https://play.google.com/store/apps/details?id=com.example.stories");
                        intent.setType("text/plain");
                        ((StoryFragment) this.target).startActivity(intent);
                        return;
                    }
                    FragmentListener fragmentListener = ((StoryFragment) this.target).fragmentListener;
                    if (fragmentListener != null) {
                        StoryModel storyToShare = ((StoryFragment) this.target).storyModel;
                        if (storyToShare != null) {
                            fragmentListener.openFragment("share", storyToShare);
                        } else {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it is never reached and only ends the branch for
                            // the compiler.
                            Intrinsics.throwUninitializedPropertyAccessException("storyModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentTransactionListener");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("storyModel");
                    throw null;
                }
                return;
        }
        // A kind outside 0 to 6 falls through to here and throws NullPointerException.
        throw null;
    }

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
