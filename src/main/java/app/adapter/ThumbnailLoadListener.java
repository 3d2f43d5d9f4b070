package app.adapter;

import android.content.Context;

public final class ThumbnailLoadListener<TResult> implements m.e.a.b.i.f<byte[]> {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final Context context;

    public ThumbnailLoadListener(CategoryAdapter.CategoryViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    /**
     * Loads the downloaded bytes into the image view of the holder captured at bind time.
     */
    @Override
    public void b(byte[] downloadedBytes) {
        m.b.a.b.d(this.context).m(downloadedBytes).u(this.holder.categoryImage);
    }
}
