package app.listeners.category;

import android.widget.Toast;

public final class UploadFailureToastListener implements m.e.a.b.i.e {
    public final CategorySaveSuccessListener saveListener;

    public UploadFailureToastListener(CategorySaveSuccessListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Dismisses the save listener's progress dialog, then shows a short failure toast.
     */
    @Override
    public final void c(Exception it) {
        this.saveListener.progressDialog.dismiss();
        Toast.makeText(this.saveListener.activity, "uploaded failed", 0).show();
    }
}
