/*
 * Handles a failed category upload by closing the progress dialog and showing a short "uploaded
 * failed" toast on the activity.
 */
package app.listeners.category;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.admin.AddCategoryActivity;
import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.storage.StorageReference;

public final class AddCategoryFailureListener implements OnFailureListener {
    public final AddCategoryActivity activity;
    public final ProgressDialog progressDialog;

    public AddCategoryFailureListener(AddCategoryActivity activity, StorageReference reference, String title, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Exception result) {
        // The dialog is dismissed first so it does not stay on screen over the failure message.
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, "uploaded failed", Toast.LENGTH_SHORT).show();
    }
}
