/*
 * Shows Category entries as rows with a title, an alternating background, a thumbnail and a delete
 * button. RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it.
 * Binding uses the category's local file when it exists. Otherwise it downloads the bytes from
 * Firebase Storage, and ThumbnailLoadListener hands them to Glide on the main thread. The image,
 * title and delete button each get a StoryItemClickListener built from this adapter and the bound
 * category.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import app.listeners.CategoryClickListener;
import app.listeners.CategoryDialogListener;
import com.zenvivel.bed_time_stories.app.model.Category;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;

import unnamed.StoryItemClickListener;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference as passed in; getItemCount reports its size and binding indexes it by
     * adapter position.
     */
    public final ArrayList<Category> categories;
    public final Context context;
    public CategoryClickListener categoryClickListener;
    public CategoryDialogListener categoryDeleteListener;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CategoryViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Category category = this.categories.get(position);
        // Rows alternate by position: 0, 2 and 4 get the green background, and 1, 3 and 5 get the
        // blue one.
        boolean isEven = position % 2 == 0;
        Context context = this.context;
        TextView textView = holder.title;
        // findViewById returns null when the row layout lacks tv_title, so the title is set only
        // when the view was found.
        if (textView != null) {
            textView.setText(category.name);
        }
        if (isEven) {
            holder.categoryBackground.setImageResource(R.drawable.green);
        } else {
            holder.categoryBackground.setImageResource(R.drawable.blue);
        }
        // A missing or deleted local file falls back to a download from the bucket path category/
        // followed by the category's image name.
        if (category.localFile == null || !category.localFile.exists()) {
            // Inlined FirebaseStorage lookup for the default app's bucket
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            String url = "gs://stories-app.example/category/" + category.image;
            // getBytes fails the task when the object is larger than the limit, here 1048576 bytes
            // (1 MiB), so larger images never reach the success listener.
            Task<byte[]> task = firebaseStorage.getReferenceFromUrl(url).getBytes(1048576L);
            // Only success is handled here; the listener runs on the main thread, so it may touch
            // the ImageView.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ThumbnailLoadListener<>(holder, context));
        } else {
            Glide.with(context).load(category.localFile).into(holder.categoryImage);
        }
        // New listeners are attached on every bind so a recycled row reports the category it now
        // shows; the three views differ only in the first argument, 0, 1 and 2.
        holder.categoryImage.setOnClickListener(new StoryItemClickListener(0, this, category));
        TextView titleView = holder.title;
        if (titleView != null) {
            titleView.setOnClickListener(new StoryItemClickListener(1, this, category));
        }
        holder.deleteButton.setOnClickListener(new StoryItemClickListener(2, this, category));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryBackground;
        public ImageView categoryImage;
        public Button deleteButton;
        /**
         * Field initializers run right after the super constructor, so itemView already holds the
         * inflated category_item row.
         */
        public TextView title = ((TextView) this.itemView.findViewById(R.id.tv_title));

        public CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.category_item, parent, false));
            View findViewById = this.itemView.findViewById(R.id.iv_category);
            ImageView categoryImage = (ImageView) findViewById;
            this.categoryImage = categoryImage;
            findViewById = this.itemView.findViewById(R.id.bt_delete);
            Button button = (Button) findViewById;
            this.deleteButton = button;
            findViewById = this.itemView.findViewById(R.id.iv_category_bg);
            ImageView categoryBackground = (ImageView) findViewById;
            this.categoryBackground = categoryBackground;
        }
    }
}
