/*
 * Loads the downloaded category image bytes into the story fragment's category image view through
 * Glide. The bytes are dropped when the fragment has no activity or application context.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

import app.ViewIds;

public final class CategoryImageListener<TResult> implements OnSuccessListener<byte[]> {
    public final StoryFragment fragment;

    public CategoryImageListener(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public final void onSuccess(byte[] imageBytes) {
        // getActivity is null once the fragment is detached, so a late result is ignored instead
        // of loaded.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null) {
                Glide.with(applicationContext).load(imageBytes).into((ImageView) this.fragment.findCachedView(ViewIds.iv_category));
            }
        }
    }
}
