package app.screens;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback for deleting a category. It reloads the list from the database.
 */
public final class CategoryDeleteSuccessListener<TResult>implements OnSuccessListener {
     @Override
     public void onSuccess(Object obj) {
         Void aVoid = (Void) obj;
         Context mContext=request.fragment.getActivity();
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
