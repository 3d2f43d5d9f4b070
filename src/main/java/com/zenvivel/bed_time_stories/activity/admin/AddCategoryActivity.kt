/*
 * Lets the user choose an image and enter a name, then uploads the image to Firebase Storage under
 * category/<name>. onCreate connects the three clickable views to onClick, which tells them apart
 * by view id. The choose button checks storage permission and opens a content picker.
 * onActivityResult keeps the returned Uri in imageUri and shows a preview. Submit checks the name
 * and imageUri, then starts the upload and hands its outcome to the success and failure listener
 * objects together with the progress dialog, so an upload can only start after a file has been
 * picked.
 */
package com.zenvivel.bed_time_stories.activity.admin

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.listeners.category.AddCategoryFailureListener
import app.listeners.category.CategorySaveSuccessListener
import com.zenvivel.bed_time_stories.R
import com.google.firebase.storage.FirebaseStorage
import java.io.IOException

class AddCategoryActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set only in onActivityResult; submit refuses to upload while it is still null.
     */
    private var imageUri: Uri? = null
    /**
     * Assigned only on a valid submit, just before the storage path is built from it; reading it
     * any earlier throws because it is lateinit.
     */
    lateinit var categoryName : String
    /**
     * Request code for the picker; onActivityResult acts only on results with this code, which is
     * distinct from the permission request code 103.
     */
    private val requestCode = 100

    override fun onClick(view: View?) {
        var isStoragePermissionGranted = false

        // Each branch compares the clicked view's id with a view found in the layout, so one
        // listener serves the choose button, the submit button and the menu image.
        if(view?.id == findViewById<Button>(R.id.bt_choose_file).id){

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(this@AddCategoryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                    isStoragePermissionGranted = true
                } else {
                    // When permission is missing, the request is made and the picker is not opened
                    // on this tap; the user has to tap again once it is granted.
                    ActivityCompat.requestPermissions(this@AddCategoryActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103)
                }
            } else{
                // Below API 23 permissions are granted at install time, so no runtime check is
                // made.
                isStoragePermissionGranted = true
            }

            if(isStoragePermissionGranted){
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // The action set last is GET_CONTENT, which replaces PICK, and the chooser lets
                // the user choose which app returns the image.
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
            }
        } else if(view?.id == findViewById<Button>(R.id.bt_submit).id){
            var isUploadable = false

            // A name of only spaces fails isBlank; the checks run in order, so only the first
            // problem is reported on each tap.
            if(findViewById<EditText>(R.id.et_category_name).text == null
                || findViewById<EditText>(R.id.et_category_name).text?.isEmpty()!!
                || findViewById<EditText>(R.id.et_category_name).text?.isBlank()!!){
                findViewById<EditText>(R.id.et_category_name).error = "Enter a valid name"

            } else if(imageUri == null){
                Toast.makeText(this@AddCategoryActivity, "Select a valid file", Toast.LENGTH_SHORT)
                    .show()

            }else {
                // The trimmed name becomes the storage key, e.g. "  Animals " uploads to
                // category/Animals, so a second category with the same name targets the same
                // object.
                categoryName = findViewById<EditText>(R.id.et_category_name).text.toString().trim()
                isUploadable = true
            }

            if(isUploadable){

                // The same dialog object is passed to both listeners along with the path; nothing
                // in this method closes it.
                val progressDialog = ProgressDialog(this)
                progressDialog.setTitle("Uploading")
                progressDialog.show()

                val fileName = "category/$categoryName"
                val storageReference = FirebaseStorage.getInstance().reference
                if(imageUri != null) {

                    storageReference.child(fileName).putFile(imageUri!!)
                        .addOnSuccessListener(
                            CategorySaveSuccessListener(
                                this@AddCategoryActivity,
                                storageReference, fileName, progressDialog
                            )
                        ).addOnFailureListener(
                            AddCategoryFailureListener(
                                this@AddCategoryActivity,
                                storageReference,
                                fileName,
                                progressDialog
                            )
                        )
                }
            }


        } else if(view?.id == findViewById<ImageView>(R.id.menuImage).id){
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        // Permission is asked for up front so that a later tap on the choose button can find it
        // already granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this@AddCategoryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@AddCategoryActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    103)
            }
        }
        findViewById<TextView>(R.id.header_text).text = "Add Category"
        findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
        findViewById<Button>(R.id.bt_choose_file).setOnClickListener(this)
        findViewById<ImageView>(R.id.menuImage).setOnClickListener(this)
    }

    /**
     * Leaving this screen finishes it. The menu image goes through here
     * as well.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
           if(resultCode == RESULT_OK){
               if(requestCode == this.requestCode){
                   // The Uri is stored before decoding, so submit can still upload it even if the
                   // preview fails; the !! assumes the result carries data.
                   imageUri = data?.data!!
                   try {
                       // getBitmap decodes the whole image for the preview; an IOException is only
                       // logged and leaves iv_image hidden.
                       val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                       findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
                       findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
                   } catch (e: IOException) {
                       e.printStackTrace()
                   }
               }
           }
    }

}
