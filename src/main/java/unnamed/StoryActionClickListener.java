/*
 * Handles clicks on a playlist row. The integer kind chooses the action, presenter holds the
 * PlaylistAdapter and model holds the row's StoryModel. Kinds 0, 1 and 6 open the story through
 * the adapter's click listener, and kind 2 removes it through PlaylistAdapter.deletePlaylist.
 * Kinds 3 and 4 toggle the favourite flag and report the change, and kind 5 passes the story to
 * the share listener.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import app.adapter.PlaylistAdapter;
import app.listeners.FavoriteListener;
import app.listeners.ShareActionListener;
import app.data.model.StoryModel;
import kotlin.jvm.internal.Intrinsics;

public final class StoryActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object presenter;
    public final Object model;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PlaylistAdapter) this.presenter).getCustomClickListener().onStoryClick((StoryModel) this.model);
                return;
            case 1:
                ((PlaylistAdapter) this.presenter).getCustomClickListener().onStoryClick((StoryModel) this.model);
                return;
            case 2:
                PlaylistAdapter.deletePlaylist((PlaylistAdapter) this.presenter, (StoryModel) this.model);
                return;
            case 3:
                StoryModel storyModel = (StoryModel) this.model;
                // The favourite flag is flipped before the listener is checked, so if
                // favoriteListener is null the flag stays flipped when the exception is thrown.
                storyModel.favourite = !storyModel.favourite;
                FavoriteListener favoriteListener
                        = ((PlaylistAdapter) this.presenter).favoriteListener;
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteClick(storyModel);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("favClickListener");
                    throw null;
                }
            // Identical to kind 3: flips favourite and reports it, or throws if no listener is
            // set.
            case 4:
                StoryModel story = (StoryModel) this.model;
                story.favourite = !story.favourite;
                FavoriteListener listener
                        = ((PlaylistAdapter) this.presenter).favoriteListener;
                if (listener != null) {
                    listener.onFavoriteClick(story);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("favClickListener");
                    throw null;
                }
            case 5:
                // Logs under the BTSLOG tag before the share listener is checked, so the log line
                // appears even when the listener is unset.
                Log.d("BTSLOG", "share clicked");
                ShareActionListener shareActionListener
                        = ((PlaylistAdapter) this.presenter).shareListener;
                if (shareActionListener != null) {
                    shareActionListener.onShare((StoryModel) this.model);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("shareActionListener");
                    throw null;
                }
            case 6:
                ((PlaylistAdapter) this.presenter).getCustomClickListener().onStoryClick((StoryModel) this.model);
                return;
        }
        // Kinds outside 0 to 6 throw NullPointerException.
        throw null;
    }

    public StoryActionClickListener(int kind, Object presenter, Object model) {
        this.kind = kind;
        this.presenter = presenter;
        this.model = model;
    }
}
