/*
 * When a story deletion fails, hides the playlist fragment's loader and shows a short failure
 * toast in its activity. The fragment is fixed at construction and kept for the listener's whole
 * lifetime.
 */
package app.screens;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class StoryDeleteFailureListener implements OnFailureListener {
    @Override
    public final void onFailure( Exception exception) {
        fragment.getLoaderListener().showLoader(false);
        Context context=fragment.getActivity();
        Toast.makeText(context, "Failed Deleted Story", Toast.LENGTH_SHORT).show();
    }



    public StoryDeleteFailureListener(PlaylistFragment playlistFragment) {
        this.fragment= playlistFragment;
    }

    public final PlaylistFragment fragment;
}
