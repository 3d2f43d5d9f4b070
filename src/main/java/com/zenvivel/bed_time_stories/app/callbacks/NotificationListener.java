/*
 * Implementers write onNotificationReady. onNotificationClick forwards to it unchanged, so a tap
 * and a direct call reach the same handler with the same NotificationModel.
 */
package com.zenvivel.bed_time_stories.app.callbacks;

import com.zenvivel.bed_time_stories.app.model.NotificationModel;

/**
 * Called when a shared-story notification is tapped, to open and play that story.
 */
public interface NotificationListener {
    void onNotificationReady(NotificationModel notification);

    /** The list's click listener asks under this name. */
    default void onNotificationClick(NotificationModel notification) {
        onNotificationReady(notification);
    }
}
