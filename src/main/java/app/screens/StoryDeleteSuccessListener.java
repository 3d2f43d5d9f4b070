/*
 * On a successful story deletion, only writes a debug log line under the playlist fragment's tag;
 * the task result is ignored and no screen state changes.
 */
package app.screens;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class StoryDeleteSuccessListener<TResult> implements OnSuccessListener {
    @Override
    public void onSuccess( Object result) {


        Log.d(fragment.playlistTag, "deleted from my stories");

    }



    public StoryDeleteSuccessListener( PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }
    public final PlaylistFragment fragment;
}
