/*
 * Reacts to a failed story-deletion step: it stops the stories screen's loader, logs under the
 * fragment's tag and shows a failure toast. Unlike the storage-file failure path, it leaves the
 * story list as it is.
 */
package app.screens;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class DeleteStoryErrorListener implements OnFailureListener {
    public final MyStoriesFragment fragment;

    @Override
    public final void onFailure(Exception e) {
        fragment.getLoader().setLoading(false);
        Log.d(fragment.btsTag, "delete failed");
        Toast.makeText(fragment.getContext(), "Failed Deleted Story", Toast.LENGTH_SHORT)
                .show();
    }

    public DeleteStoryErrorListener(MyStoriesFragment fragment) {
        this.fragment = fragment;
    }
}
