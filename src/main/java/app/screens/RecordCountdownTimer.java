/*
 * Countdown timer that shows recording progress as elapsed hh:mm:ss in RecordingFragment's timer
 * text view. Each tick derives the elapsed time from the fixed 600000 ms start value, so the
 * display counts up while the timer counts down. onFinish does nothing.
 */
package app.screens;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class RecordCountdownTimer extends CountDownTimer {
    public final RecordingFragment fragment;

    public RecordCountdownTimer(RecordingFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the time elapsed since the 10-minute countdown started
        long elapsedSeconds = (600000L - millisUntilFinished) / 1000;
        // Example: millisUntilFinished 540000 gives elapsed (600000 - 540000) / 1000 = 60 seconds,
        // so hours 0, minutes 1, seconds 0, and the display shows "00:01:00".
        long hours = elapsedSeconds / 3600;
        long minutes = elapsedSeconds / 60;
        long seconds = elapsedSeconds % 60;
        // If the timer view cannot be found, for instance after the fragment's view is gone, the
        // tick is skipped.
        if (this.fragment.findCachedView(ViewIds.tv_timer) != null) {
            TextView textView = (TextView) this.fragment.findCachedView(ViewIds.tv_timer);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_timer");
            String elapsedText = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            Intrinsics.checkExpressionValueIsNotNull(elapsedText, "java.lang.String.format(format, *args)");
            textView.setText(elapsedText);
        }
    }

    @Override
    public void onFinish() {
    }
}
