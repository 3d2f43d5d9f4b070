/*
 * Handles clicks on a category row. owner holds the CategoryAdapter and item the Category shown in
 * that row. Kinds 0 and 1 pass the category to the adapter's categoryClickListener, and kind 2
 * asks the adapter's categoryDeleteListener to confirm deletion.
 */
package unnamed;

import android.view.View;

import app.adapter.CategoryAdapter;
import app.listeners.CategoryClickListener;
import app.listeners.CategoryDialogListener;
import com.zenvivel.bed_time_stories.app.model.Category;
import kotlin.jvm.internal.Intrinsics;

public final class StoryItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 : {
                // A null categoryClickListener makes the Kotlin intrinsic throw
                // UninitializedPropertyAccessException; the throw null after it is never reached.
                CategoryClickListener categoryClickListener
                        = ((CategoryAdapter) this.owner).categoryClickListener;
                if (categoryClickListener != null) {
                    categoryClickListener.onItemClick((Category) item);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("itemClickListener");
                    throw null;
                }
                break;
            }
            // Behaves exactly as kind 0.
            case 1 : {
                CategoryClickListener categoryClickListener
                        = ((CategoryAdapter) this.owner).categoryClickListener;
                if (categoryClickListener != null) {
                    categoryClickListener.onItemClick((Category) item);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("itemClickListener");
                    throw null;
                }
                break;
            }
            case 2 : {
                // item is cast only when the listener exists, so with no delete listener the item
                // is never touched.
                CategoryDialogListener categoryDialogListener
                        = ((CategoryAdapter) this.owner).categoryDeleteListener;
                if (categoryDialogListener != null) {
                    // Only the id and image name are handed on, not the Category itself.
                    Category category = (Category) item;
                    categoryDialogListener.confirmDelete(category.id, category.image);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteListener");
                    throw null;
                }
                break;
            }

            default:
                // Any kind other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }

    public StoryItemClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }
}
