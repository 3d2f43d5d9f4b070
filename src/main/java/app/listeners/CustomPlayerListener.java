/*
 * Carries playback commands from the screens to the activity that owns the player. Implementers
 * write only the abstract methods, and each default is a one-line alias: play binds the player
 * service, play(uri) hands over a saved recording, resume and playAudio start playback, pause and
 * pauseAudio pause, seekTo and skipTo seek, and onScreenShown reports a tag.
 */
package app.listeners;

import android.net.Uri;

/**
 * Implemented by the host activity, which owns the player: the story and record screens drive
 * playback through it. The defaults are the names the screens use for the same calls.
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

    default void play() {
        bindPlayerService();
    }

    default void play(Uri uri) {
        onRecordingSaved(uri);
    }

    default void resume() {
        startPlayback();
    }

    default void playAudio() {
        startPlayback();
    }

    default void pause() {
        pausePlayer();
    }

    default void pauseAudio() {
        pausePlayer();
    }

    default void seekTo(int progress) {
        seekToPosition(progress);
    }

    default void skipTo(int progress) {
        seekToPosition(progress);
    }

    default void onScreenShown(String tag) {
        onTagSelected(tag);
    }
}
