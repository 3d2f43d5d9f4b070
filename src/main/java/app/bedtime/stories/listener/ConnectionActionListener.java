package app.bedtime.stories.listener;

/**
 * A screen that deletes a loved one after asking.
 */
public interface ConnectionActionListener extends com.zenvivel.bed_time_stories.app.callbacks.ConnectionActionListener {
}
