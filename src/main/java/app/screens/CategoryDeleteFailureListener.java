/*
 * Shows a short toast on the activity of the owning CategoryStorageDeleter's fragment when the
 * storage delete of a category fails.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDeleteFailureListener implements OnFailureListener {
    public final CategoryStorageDeleter owner;

    @Override
    public final void onFailure(Exception it) {
        // A null exception makes Kotlin's check throw, so no toast is shown.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        Toast.makeText(this.owner.fragment.getActivity(),
                "Failed Deleted categroy", Toast.LENGTH_SHORT).show();
    }

    public CategoryDeleteFailureListener(CategoryStorageDeleter owner) {
        this.owner = owner;
    }
}
