package app.listeners;

/**
 * A screen that opens the story of a tapped notification.
 */
public interface NotificationListener extends com.zenvivel.bed_time_stories.app.callbacks.NotificationListener {
}
