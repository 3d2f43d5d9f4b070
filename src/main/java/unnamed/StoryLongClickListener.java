/*
 * Handles long presses on a playlist row by deleting the row's StoryModel through
 * PlaylistAdapter.deletePlaylist; all three kinds do the same thing.
 */
package unnamed;

import android.view.View;

import app.adapter.PlaylistAdapter;
import app.data.model.StoryModel;

public final class StoryLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object presenter;
    public final Object model;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0 :
                PlaylistAdapter.deletePlaylist((PlaylistAdapter) this.presenter, (StoryModel) this.model);
                // Returning true consumes the long press, so the view's normal click listener does
                // not fire for it.
                return true;
            case 1 :
                PlaylistAdapter.deletePlaylist((PlaylistAdapter) this.presenter, (StoryModel) this.model);
                return true;
            case 2 :
                PlaylistAdapter.deletePlaylist((PlaylistAdapter) this.presenter, (StoryModel) this.model);
                return true;

            default:
                // Kinds beyond 2 throw NullPointerException.
                throw null;
        }
    }

    public StoryLongClickListener(int kind, Object presenter, Object model) {
        this.kind = kind;
        this.presenter = presenter;
        this.model = model;
    }
}
