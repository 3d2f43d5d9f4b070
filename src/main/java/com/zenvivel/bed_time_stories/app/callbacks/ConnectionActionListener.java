/*
 * Implementers write showDeleteConfirmation. deleteConnection only forwards to it, so calling it
 * shows the confirmation rather than deleting anything directly.
 */
package com.zenvivel.bed_time_stories.app.callbacks;

import com.zenvivel.bed_time_stories.app.model.Connection;

/**
 * Called when a loved one is long-pressed, to ask before deleting it.
 */
public interface ConnectionActionListener {
    void showDeleteConfirmation(Connection connection);

    /** The list's long-press listener asks under this name. */
    default void deleteConnection(Connection connection) {
        showDeleteConfirmation(connection);
    }
}
