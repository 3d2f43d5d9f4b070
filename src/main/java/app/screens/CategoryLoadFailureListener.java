/*
 * Handles a failed story query for a category: it logs the exception message, swaps the playlist
 * list for the empty-state layout and hides the loading indicator through the fragment's loader.
 */
package app.screens;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryLoadFailureListener implements OnFailureListener {

    public final PlaylistFragment fragment;

    @Override
    public final void onFailure(Exception exception) {
        if (exception == null) {
            Intrinsics.checkParameterIsNotNull(exception, "exception");
        }

        Log.d("Category Exception", String.valueOf(exception.getMessage()));

        // Both views come from the fragment's view cache and are null once its view is gone, so
        // each is checked before use.
        ViewGroup playlistView = (RecyclerView) this.fragment.getCachedView(ViewIds.rv_playlist);
        if (playlistView != null) {
            playlistView.setVisibility(View.GONE);
        }

        RelativeLayout emptyView = (RelativeLayout) this.fragment.getCachedView(ViewIds.rlEmpty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // getLoaderListener throws if the fragment's loader was never assigned, and by then the
        // views have already been switched.
        fragment.getLoaderListener().showLoading(false);
    }

    public CategoryLoadFailureListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
