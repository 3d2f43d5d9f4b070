/*
 * Passes a tap on a notification row to the adapter's clickListener, along with the notification
 * bound to that row.
 */
package app.adapter;

import android.view.View;

import com.zenvivel.bed_time_stories.app.callbacks.NotificationListener;
import com.zenvivel.bed_time_stories.app.model.NotificationModel;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final NotificationModel notification;

    public NotificationClickListener(NotificationAdapter adapter, NotificationModel notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter on each tap, so one set or replaced after binding
        // still receives the tap; when none is set, the tap throws
        // UninitializedPropertyAccessException.
        NotificationListener notificationListener = this.adapter.clickListener;
        if (notificationListener != null) {
            notificationListener.onNotificationClick(this.notification);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("notificationClickListener");
            throw null;
        }
    }
}
