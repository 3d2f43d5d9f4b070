/*
 * Shows a short failure toast on the category fragment's activity when a task fails. Unlike
 * CategoryDeleteFailureListener, it holds the fragment directly rather than a deleter.
 */
package app.screens;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentDeleteFailureListener implements OnFailureListener {
    public final CategoryFragment fragment;

    @Override
    public final void onFailure(Exception it) {
        // A null exception makes Kotlin's check throw, so no toast is shown.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }
        Toast.makeText(this.fragment.getActivity(),
                "Failed Deleted categroy", Toast.LENGTH_SHORT).show();
    }

    public FragmentDeleteFailureListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
