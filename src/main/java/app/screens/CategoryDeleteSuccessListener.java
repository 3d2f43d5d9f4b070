/*
 * After a category deletion succeeds, shows a toast in the deleting fragment's activity and
 * rebuilds that fragment's category list.
 */
package app.screens;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CategoryDeleteSuccessListener<TResult>implements OnSuccessListener {
     @Override
     public void onSuccess(Object result) {
         Context context=deleter.fragment.getActivity();
         Toast.makeText(context," Deleted categroy", Toast.LENGTH_SHORT).show();

         // Cleared first because loadCategories appends to the existing list; without this every
         // category would appear twice.
         deleter.fragment.categories.clear();
         deleter.fragment.loadCategories();
        }

        public CategoryDeleteSuccessListener(CategoryStorageDeleter deleter) {
            this.deleter=deleter;
        }
    public final CategoryStorageDeleter deleter;

}
