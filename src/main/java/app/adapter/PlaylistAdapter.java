/*
 * Shows StoryModel entries as playlist rows with a numbered title, author, hit count, favourite
 * count and favourite icon. onBindViewHolder fills the views and attaches a fresh
 * StoryActionClickListener or StoryLongClickListener to each interactive view; each listener
 * carries this adapter, the row's item and an index. The four listener fields are public and start
 * unset. getCustomClickListener and deletePlaylist throw UninitializedPropertyAccessException when
 * the listener they need has not been assigned. deletePlaylist is static and takes the adapter
 * explicitly.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import app.listeners.FavoriteListener;
import com.zenvivel.bed_time_stories.app.callbacks.PlaylistCustomClickListener;
import com.zenvivel.bed_time_stories.app.callbacks.PlaylistDeleteListener;
import app.listeners.ShareActionListener;
import app.data.model.StoryModel;

import java.util.ArrayList;

import unnamed.StoryActionClickListener;
import unnamed.StoryLongClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    public PlaylistCustomClickListener customClickListener;
    public PlaylistDeleteListener deleteListener;
    public FavoriteListener favoriteListener;
    public ShareActionListener shareListener;
    /**
     * Stored by reference as passed in; getItemCount reports its size and binding indexes it by
     * adapter position.
     */
    public final ArrayList<StoryModel> playlists;

    public PlaylistAdapter(ArrayList<StoryModel> playlists) {
        super();
        this.playlists = playlists;
    }

    /**
     * Only a playlist whose categoryId equals "zzzzz1" reaches confirmDelete; any other id returns
     * without effect. A null id throws NullPointerException.
     */
    public static final void deletePlaylist(PlaylistAdapter adapter, StoryModel playlist) {
        if (playlist.categoryId.equals("zzzzz1")) {
            // The listener is checked only after the id matches, so a non-matching playlist
            // returns quietly even when deleteListener is unset.
            PlaylistDeleteListener playlistDeleteListener = adapter.deleteListener;
            if (playlistDeleteListener != null) {
                playlistDeleteListener.onDelete(playlist);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("deleteListener");
                throw null;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PlaylistViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
        StoryModel playlist = this.playlists.get(position);
        TextView textView = holder.title;
        if (textView != null) {
            StringBuilder titleText = new StringBuilder();
            // Numbering is one-based with a dot and a space: position 2 with name N shows "3. N".
            titleText.append(String.valueOf(position + 1));
            titleText.append(". ");
            titleText.append(playlist.name);
            textView.setText(titleText.toString());
        }
        textView = holder.authorName;
        if (textView != null) {
            textView.setText(playlist.authorName);
        }
        textView = holder.hitCount;
        if (textView != null) {
            StringBuilder hitsText = new StringBuilder();
            // A viewCount of 12 shows as "12 Hits".
            hitsText.append(String.valueOf(playlist.viewCount));
            hitsText.append(" Hits");
            textView.setText(hitsText.toString());
        }
        textView = holder.favoriteCount;
        if (textView != null) {
            textView.setText(String.valueOf(playlist.favCount));
        }
        // Both branches set an icon, so a recycled row never keeps the previous item's favourite
        // state.
        if (playlist.favourite) {
            ImageView favoriteIcon = holder.favoriteIcon;
            if (favoriteIcon != null) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_red_24dp);
            }
        } else {
            ImageView favoriteIcon = holder.favoriteIcon;
            if (favoriteIcon != null) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }
        }
        // Click and long-press listeners are replaced on every bind, so a recycled row always
        // reports the item now at its position.
        textView = holder.title;
        if (textView != null) {
            textView.setOnClickListener(new StoryActionClickListener(1, this, playlist));
        }
        // Long presses go to three views, the bottom area, the title and the playlist area, with
        // indexes 0, 1 and 2.
        holder.bottomLayout.setOnLongClickListener(new StoryLongClickListener(0, this, playlist));
        textView = holder.title;
        if (textView != null) {
            textView.setOnLongClickListener(new StoryLongClickListener(1, this, playlist));
        }
        holder.playlistLayout.setOnLongClickListener(new StoryLongClickListener(2, this, playlist));
        // Click indexes 0 to 6 are spread over the bottom area (0), title (1), delete button (2),
        // favourite icon (3), favourite area (4), share button (5) and playlist area (6); one view
        // can carry both a click and a long-press listener with different indexes.
        holder.deleteButton.setOnClickListener(new StoryActionClickListener(2, this, playlist));
        // Only the title and the favourite icon get a null check before wiring; the other views
        // are dereferenced directly.
        ImageView favoriteIcon = holder.favoriteIcon;
        if (favoriteIcon != null) {
            favoriteIcon.setOnClickListener(new StoryActionClickListener(3, this, playlist));
        }
        holder.favoriteLayout.setOnClickListener(new StoryActionClickListener(4, this, playlist));
        holder.shareButton.setOnClickListener(new StoryActionClickListener(5, this, playlist));
        holder.playlistLayout.setOnClickListener(new StoryActionClickListener(6, this, playlist));
        holder.bottomLayout.setOnClickListener(new StoryActionClickListener(0, this, playlist));
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public TextView authorName;
        public RelativeLayout bottomLayout;
        public Button deleteButton;
        public TextView favoriteCount;
        public LinearLayout favoriteLayout;
        public ImageView favoriteIcon;
        public TextView hitCount;
        public RelativeLayout playlistLayout;
        public ImageView shareButton;
        /**
         * Found in a field initializer, which runs after super() has stored the inflated
         * playlist_item row in itemView.
         */
        public TextView title = ((TextView) this.itemView.findViewById(R.id.playlist_title));

        public PlaylistViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.playlist_item, parent, false));
            // deleteButton, shareButton, playlistLayout, favoriteLayout and bottomLayout are used
            // without null checks when binding, so the row layout must contain their ids.
            View findViewById = this.itemView.findViewById(R.id.bt_delete);
            Button button = (Button) findViewById;
            this.deleteButton = button;
            this.hitCount = (TextView) this.itemView.findViewById(R.id.tv_hit_count);
            this.favoriteIcon = (ImageView) this.itemView.findViewById(R.id.iv_fav);
            this.favoriteCount = (TextView) this.itemView.findViewById(R.id.tv_fav_count);
            this.authorName = (TextView) this.itemView.findViewById(R.id.tv_author_name);
            findViewById = this.itemView.findViewById(R.id.ib_share);
            ImageView shareButton = (ImageView) findViewById;
            this.shareButton = shareButton;
            findViewById = this.itemView.findViewById(R.id.rl_playlist);
            RelativeLayout playlistLayout = (RelativeLayout) findViewById;
            this.playlistLayout = playlistLayout;
            findViewById = this.itemView.findViewById(R.id.ll_fav);
            LinearLayout favoriteLayout = (LinearLayout) findViewById;
            this.favoriteLayout = favoriteLayout;
            findViewById = this.itemView.findViewById(R.id.rl_container_bottom);
            RelativeLayout bottomLayout = (RelativeLayout) findViewById;
            this.bottomLayout = bottomLayout;
        }
    }

    /**
     * Returns the assigned listener, or throws UninitializedPropertyAccessException when
     * customClickListener was never set; it never returns null.
     */
    public final PlaylistCustomClickListener getCustomClickListener() {
        PlaylistCustomClickListener playlistCustomClickListener = this.customClickListener;
        if (playlistCustomClickListener != null) {
            return playlistCustomClickListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customClikListener");
        throw null;
    }
}
