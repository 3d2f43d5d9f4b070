package app.listeners;

/**
 * A playlist screen that plays the story tapped in its list.
 */
public interface PlayListener extends com.zenvivel.bed_time_stories.app.callbacks.PlaylistCustomClickListener {
}
