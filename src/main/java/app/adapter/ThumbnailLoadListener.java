/*
 * Receives the thumbnail bytes downloaded for a category row and has Glide decode them into that
 * row's categoryImage.
 */
package app.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ThumbnailLoadListener<TResult> implements OnSuccessListener<byte[]> {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final Context context;

    public ThumbnailLoadListener(CategoryAdapter.CategoryViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onSuccess(byte[] downloadedBytes) {
        // Glide accepts the byte array directly as its source and sets the decoded image on the
        // view held by the captured holder.
        Glide.with(this.context).load(downloadedBytes).into(this.holder.categoryImage);
    }
}
