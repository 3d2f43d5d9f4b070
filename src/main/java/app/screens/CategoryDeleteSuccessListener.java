package app.screens;

import android.content.Context;
import android.widget.Toast;

/**
 * Success callback for deleting a category. It reloads the list from the database.
 */
public final class CategoryDeleteSuccessListener<TResult>implements m.e.a.b.i.f {
     @Override
     public void b(Object obj) {
         Void aVoid = (Void) obj;
         Context mContext=request.fragment.s();
         Toast.makeText(mContext," Deleted categroy", Toast.LENGTH_SHORT).show();

         // loadCategories appends, so without clearing first every category would appear twice.
         request.fragment.categories.clear();
         request.fragment.loadCategories();
        }

        public CategoryDeleteSuccessListener(CategoryStorageDeleter request) {
            this.request=request;
        }
    public final CategoryStorageDeleter request;

}
