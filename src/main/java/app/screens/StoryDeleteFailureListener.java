package app.screens;

import android.content.Context;
import android.widget.Toast;

/**
 * Failure callback for a story removal. It hides the loader so it doesn't stay visible, then
 * notifies the user.
 */
public final class StoryDeleteFailureListener implements m.e.a.b.i.e {
    @Override
    public final void c( Exception exception) {
        fragment.getLoaderListener().showLoader(false);
        Context mContext=fragment.s();
        Toast.makeText(mContext, "Failed Deleted Story", Toast.LENGTH_SHORT).show();
    }



    public StoryDeleteFailureListener(PlaylistFragment playlistFragment) {
        this.fragment= playlistFragment;
    }

    public final PlaylistFragment fragment;
}
