/*
 * On a failed task, closes the progress dialog held by the CategorySaveSuccessListener and shows
 * an "uploaded failed" toast on its activity.
 */
package app.listeners.category;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureToastListener implements OnFailureListener {
    public final CategorySaveSuccessListener saveListener;

    public UploadFailureToastListener(CategorySaveSuccessListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public final void onFailure(Exception it) {
        this.saveListener.progressDialog.dismiss();
        Toast.makeText(this.saveListener.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }
}
