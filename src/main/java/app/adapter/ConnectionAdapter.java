/*
 * Lists Connection entries with name, phone number and email, and reports a long press on a row to
 * deleteListener through ConnectionLongClickListener. The adapter keeps the list it was given and
 * indexes it by adapter position. deleteListener must be assigned before any row is long-pressed,
 * or that long press throws.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.app.callbacks.ConnectionActionListener;
import com.zenvivel.bed_time_stories.app.model.Connection;

import java.util.ArrayList;

public final class ConnectionAdapter extends RecyclerView.Adapter {
    public final ArrayList<Connection> connections;
    /**
     * Null until the owner assigns it; it is read when the long press happens, not at bind time,
     * so it can be set after rows are bound.
     */
    public ConnectionActionListener deleteListener;

    public ConnectionAdapter(ArrayList<Connection> connections) {
        super();
        this.connections = connections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ConnectionViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ConnectionViewHolder holder = (ConnectionViewHolder) viewHolder;
        Connection connection = this.connections.get(position);
        TextView textView = holder.name;
        // Each text view is filled only if its id was found in the inflated layout.
        if (textView != null) {
            textView.setText(connection.name);
        }
        textView = holder.phoneNumber;
        if (textView != null) {
            textView.setText(connection.phoneNumber);
        }
        textView = holder.email;
        if (textView != null) {
            textView.setText(connection.email);
        }
        // The long-press listener covers the whole row container and is replaced on every bind, so
        // a recycled row reports the connection it now shows.
        holder.container.setOnLongClickListener(new ConnectionLongClickListener(this, connection));
    }

    @Override
    public int getItemCount() {
        return this.connections.size();
    }

    public static final class ConnectionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView email;
        /**
         * Initialised after the super constructor returns, so itemView is already the inflated
         * connection_item row.
         */
        public TextView name = ((TextView) this.itemView.findViewById(R.id.tv_name));
        public TextView phoneNumber;

        public ConnectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.connection_item, parent, false));
            View findViewById = this.itemView.findViewById(R.id.bt_delete);
            Button button = (Button) findViewById;
            this.phoneNumber = (TextView) this.itemView.findViewById(R.id.tv_phone_num);
            this.email = (TextView) this.itemView.findViewById(R.id.tv_email);
            findViewById = this.itemView.findViewById(R.id.ll_container);
            LinearLayout container = (LinearLayout) findViewById;
            this.container = container;
        }
    }
}
