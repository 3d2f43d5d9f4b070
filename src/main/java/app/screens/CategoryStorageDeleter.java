/*
 * Runs after an earlier task succeeds and then deletes the Firebase Storage object at
 * category/<name> for the category given at construction. The result of the delete goes to
 * CategoryDeleteSuccessListener or CategoryDeleteFailureListener, and both reach back to this
 * instance for its fragment.
 */
package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryStorageDeleter<TResult> implements OnSuccessListener {
    public final CategoryFragment fragment;
    public final String categoryName;

    @Override
    public void onSuccess(Object snapshot) {
        // The incoming snapshot is ignored. For a category named Animals the path is
        // category/Animals, relative to the storage root.
        String childPath = new StringBuilder("category/").append(this.categoryName).toString();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(storage, "FirebaseStorage.getInstance()");
        StorageReference reference = storage.getReference();
        Intrinsics.checkExpressionValueIsNotNull(reference, "Firebase.storage.reference");
        StorageReference categoryRef = reference.child(childPath);
        Task task = categoryRef.delete();
        task.addOnSuccessListener(new CategoryDeleteSuccessListener<>(this));
        task.addOnFailureListener(new CategoryDeleteFailureListener(this));
    }

    public CategoryStorageDeleter(CategoryFragment fragment, String categoryName) {
        this.fragment = fragment;
        this.categoryName = categoryName;
    }
}
