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
import com.zenvivel.bed_time_stories.app.callbacks.CategoryClickListener;
import com.zenvivel.bed_time_stories.app.callbacks.CategoryDialogListener;
import com.zenvivel.bed_time_stories.app.model.Category;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import m.b.a.h;
import m.b.a.i;
import m.e.a.b.c.n.r_2;
import m.e.a.b.i.d0;
import m.e.a.b.i.j;

import unnamed.StoryItemClickListener;

/**
 * The list is stored as given, so later changes to it show only after the adapter is notified.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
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
        Object obj = this.categories.get(position);
        Category category = (Category) obj;
        // Backgrounds alternate by position: rows 0, 2 and 4 get green, rows 1 and 3 get blue.
        boolean isEven = position % 2 == 0;
        Context context = this.context;
        TextView textView = holder.title;
        if (textView != null) {
            textView.setText(category.name);
        }
        if (isEven) {
            holder.categoryBackground.setImageResource(R.drawable.green);
        } else {
            holder.categoryBackground.setImageResource(R.drawable.blue);
        }
        // The local file is used only when it is set and exists on disk. Otherwise the image is
        // fetched from storage on every bind.
        if (category.localFile == null || !category.localFile.exists()) {
            // Inlined FirebaseStorage lookup for the default app's bucket
            m.e.c.b app = m.a.a.a.a.a(true, "You must call FirebaseApp.initialize() first.", true,
                    "Null is not a valid value for the FirebaseApp.");
            String bucket = app.c_3.f;
            m.e.c.r.e firebaseStorage;
            if (bucket == null) {
                firebaseStorage = m.e.c.r.e.b(app, null);
            } else {
                try {
                    app.a();
                    firebaseStorage = m.e.c.r.e.b(app, r_2.X0(app, "gs://" + app.c_3.f));
                } catch (UnsupportedEncodingException e) {
                    throw m.a.a.a.a.b("Unable to parse bucket:", bucket, "FirebaseStorage", e,
                            "The storage Uri could not be parsed.");
                }
            }
            // A null imageName yields a path ending in "category/null" through string
            // concatenation.
            String url = "gs://stories-app.example/category/" + category.imageName;
            m.e.a.b.i.h task = firebaseStorage.e(url).c(1048576L);
            ThumbnailLoadListener thumbnailLoadListener = new ThumbnailLoadListener<>(holder, context);
            ((d0) task).i(j.a, thumbnailLoadListener);
        } else {
            i requestManager = m.b.a.b.d(context);
            h requestBuilder = new h(requestManager.d, requestManager, Drawable.class, requestManager.e_3);
            requestBuilder.I = category.localFile;
            requestBuilder.L = true;
            requestBuilder.u(holder.categoryImage);
        }
        // Image, title and delete button get codes 0, 1 and 2. The title listener is skipped when
        // tv_title is absent.
        holder.categoryImage.setOnClickListener(new StoryItemClickListener(0, this, category));
        TextView textView2 = holder.title;
        if (textView2 != null) {
            textView2.setOnClickListener(new StoryItemClickListener(1, this, category));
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
         * Runs after the super constructor has set itemView. categoryImage, deleteButton and
         * categoryBackground are used unchecked during binding, so their ids must exist in
         * category_item.
         */
        public TextView title = ((TextView) this.itemView.findViewById(R.id.tv_title));

        public CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.category_item, parent, false));
            View findViewById = this.itemView.findViewById(R.id.iv_category);
            ImageView imageView = (ImageView) findViewById;
            this.categoryImage = imageView;
            findViewById = this.itemView.findViewById(R.id.bt_delete);
            Button button = (Button) findViewById;
            this.deleteButton = button;
            findViewById = this.itemView.findViewById(R.id.iv_category_bg);
            ImageView imageView2 = (ImageView) findViewById;
            this.categoryBackground = imageView2;
        }
    }
}
