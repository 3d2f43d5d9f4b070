package app.screens;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Hides the loader and shows a toast on failure. Unlike DeleteStoryFailureListener, it leaves the
 * story list as it is.
 */
public final class DeleteStoryErrorListener implements OnFailureListener {
    public final MyStoriesFragment layout;

    @Override
    public final void onFailure(Exception e) {
        layout.getLoader().setLoading(false);
        Log.d(layout.btsTag, "delete failed");
        Toast.makeText(layout.getContext(), "Failed Deleted Story", Toast.LENGTH_SHORT)
                .show();
    }

    public DeleteStoryErrorListener(MyStoriesFragment layout) {
        this.layout = layout;
    }
}
