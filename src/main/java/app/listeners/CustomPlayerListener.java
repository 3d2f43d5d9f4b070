package app.listeners;

import android.net.Uri;

/**
 * Implemented by the host activity, which owns the player: the story and record screens drive
 * playback through it.
 */
public interface CustomPlayerListener {
    void playNext(boolean autoPlay);

    void playPrevious();

    void startPlayback();

    void seekToPosition(int progress);

    void pausePlayer();

    void bindPlayerService();

    void onRecordingSaved(Uri uri);

    void onTagSelected(String tag);

    void resetPlayer();

    void fastForward();

    void fastPrevious();
}
