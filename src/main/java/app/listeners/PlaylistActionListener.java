package app.listeners;

/**
 * A playlist screen that deletes a story after asking.
 */
public interface PlaylistActionListener extends com.zenvivel.bed_time_stories.app.callbacks.PlaylistDeleteListener {
}
