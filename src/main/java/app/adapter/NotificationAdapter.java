/*
 * Lists shared-story notifications as numbered text rows and forwards a tap on a row to
 * clickListener through NotificationClickListener. Binding builds the row text from the position
 * and the notification's sender and story names. The listener is looked up when the tap happens,
 * so it can be set through setOnItemClickListener after the list is shown.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.app.callbacks.NotificationListener;
import com.zenvivel.bed_time_stories.app.model.NotificationModel;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public NotificationListener clickListener;
    public final ArrayList<NotificationModel> notifications;

    public NotificationAdapter(ArrayList<NotificationModel> notifications) {
        super();
        this.notifications = notifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new NotificationViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        NotificationModel notification = this.notifications.get(position);
        TextView textView = holder.text;
        if (textView != null) {
            StringBuilder rowText = new StringBuilder();
            // Numbering is one-based: position 0 with sender S and story T reads "1.S Shared a
            // story with you , story name :T".
            rowText.append(String.valueOf(position + 1));
            rowText.append(".");
            rowText.append(notification.senderName);
            rowText.append(" Shared a story with you , story name :");
            rowText.append(notification.storyName);
            textView.setText(rowText.toString());
        }
        LinearLayout linearLayout = holder.container;
        // Taps are wired only when the ll_container view exists in the row layout.
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new NotificationClickListener(this, notification));
        }
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up in field initializers, which run after super() has set itemView
         * to the inflated notification_item row.
         */
        public TextView text = (TextView) this.itemView.findViewById(R.id.tv_story_name);
        public LinearLayout container = (LinearLayout) this.itemView.findViewById(R.id.ll_container);

        public NotificationViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.notification_item, parent, false));
        }
    }

    /** The notifications screen hands itself in under this name. */
    public final NotificationListener getOnItemClickListener() {
        return clickListener;
    }

    /**
     * Passing null clears the listener, after which a tap on a row throws.
     */
    public final void setOnItemClickListener(NotificationListener listener) {
        clickListener = listener;
    }
}
