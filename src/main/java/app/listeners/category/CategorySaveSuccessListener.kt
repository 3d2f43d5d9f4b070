/*
 * After a category image upload succeeds, closes the progress dialog and adds a category document
 * holding the typed name and the activity's categoryName as its image. The add's success and
 * failure go to a home-redirect listener and a toast listener, each built with this listener.
 */
package app.listeners.category

import android.app.ProgressDialog
import android.widget.EditText
import com.zenvivel.bed_time_stories.R
import com.zenvivel.bed_time_stories.activity.admin.AddCategoryActivity
import app.services.DatabaseProvider
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

class CategorySaveSuccessListener<TResult>(
    @JvmField
    val activity:AddCategoryActivity,
    storageReference: StorageReference,
    name: String,
    @JvmField
    val progressDialog: ProgressDialog
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        (result as UploadTask.TaskSnapshot)
        progressDialog.dismiss()
        val categoryFields = hashMapOf(
            "name" to activity.findViewById<EditText>(R.id.et_category_name).text.toString().trim(),
            "image" to activity.categoryName
        )

        DatabaseProvider.getDb().collection("category").add(categoryFields)
            .addOnSuccessListener(HomeRedirectSuccessListener(this))
            .addOnFailureListener(UploadFailureToastListener(this))
    }
}
