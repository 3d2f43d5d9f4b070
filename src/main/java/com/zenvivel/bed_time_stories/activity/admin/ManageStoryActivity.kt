/*
 * Collects a story title, an author name and an audio file for a category passed in by the
 * launching Intent, then uploads the audio to Firebase Storage under stories/<categoryId>/<title>.
 * onCreate reads categoryId and categoryName from the extras and connects the clickable views to
 * onClick. The choose button checks storage permission and opens an audio picker, whose result
 * onActivityResult keeps in fileUri and shows as text. Submit checks the fields and starts the
 * upload, passing its success, failure and progress events to three listener objects that get this
 * activity, the storage root and the path. findViewCached exposes view lookup as a public method.
 */
package com.zenvivel.bed_time_stories.activity.admin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.category.ManageStoryFailureListener
import app.listeners.category.StoryPublishSuccessListener
import app.listeners.category.StoryUploadProgressListener
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenvivel.bed_time_stories.R
import com.google.firebase.storage.FirebaseStorage

class ManageStoryActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Null until an audio file is picked; submit refuses to upload while it is null.
     */
    private var fileUri: Uri? = null
    private val requestCode = 100
    /**
     * Comes from the "categoryId" extra in onCreate and forms the middle segment of the storage
     * path.
     */
    lateinit var categoryId: String
    /**
     * Set only on a valid submit, just before the path is built from it.
     */
    lateinit var storyTitle : String
    /**
     * Only copied into et_category_name for display; the storage path uses categoryId instead.
     */
    private lateinit var categoryName : String

    override fun onClick(view: View?) {
        var isStoragePermissionGranted = false

        if(view?.id == findViewById<Button>(R.id.bt_choose_file).id){

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(this@ManageStoryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                    isStoragePermissionGranted = true
                } else {
                    ActivityCompat.requestPermissions(this@ManageStoryActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103)
                }
            } else{
                isStoragePermissionGranted = true
            }

            if(isStoragePermissionGranted){
                val intent = Intent(Intent.ACTION_PICK)
                // Limits the picker to audio; as on the image screen, GET_CONTENT replaces the
                // PICK action set in the constructor.
                intent.type = "audio/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
            }
        } else if(view?.id == findViewById<Button>(R.id.bt_submit).id){
            var isUploadable = false

            // The title is checked first, then the author, then the file, and only the first
            // failure is reported on each tap.
            if(findViewById<EditText>(R.id.et_story_title).text == null
                || findViewById<EditText>(R.id.et_story_title).text?.isEmpty()!!
                || findViewById<EditText>(R.id.et_story_title).text?.isBlank()!!){
                findViewById<EditText>(R.id.et_story_title).error = "Enter a valid name"

            } else if(findViewById<EditText>(R.id.et_author_name).text == null
                || findViewById<EditText>(R.id.et_author_name).text?.isEmpty()!!
                || findViewById<EditText>(R.id.et_author_name).text?.isBlank()!!) {

                findViewById<EditText>(R.id.et_author_name).error = "Enter a valid name"

            }else if(fileUri == null){
                Toast.makeText(this@ManageStoryActivity, "Select a valid file", Toast.LENGTH_SHORT)
                    .show()

            } else {
                // Only the title is trimmed and kept, e.g. title " Moon " in category c1 uploads
                // to stories/c1/Moon, so the same title in the same category targets the same
                // object.
                storyTitle = findViewById<EditText>(R.id.et_story_title).text.toString().trim()
                isUploadable = true
            }

            if(isUploadable){

                // Progress is shown in the rl_progress panel of the layout rather than in a
                // dialog.
                findViewById<RelativeLayout>(R.id.rl_progress).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_uplaod_label).text = "Uploading ... "
                val fileName = "stories/$categoryId/$storyTitle"
                val storageReference = FirebaseStorage.getInstance().reference
                if(fileUri != null) {

                    storageReference.child(fileName).putFile(fileUri!!)
                        .addOnSuccessListener(
                            StoryPublishSuccessListener(
                                this@ManageStoryActivity,
                                storageReference, fileName
                            )
                        ).addOnFailureListener(
                            ManageStoryFailureListener(
                                this@ManageStoryActivity,
                                storageReference,
                                fileName
                            )
                        ).addOnProgressListener(
                            StoryUploadProgressListener(
                                this@ManageStoryActivity,
                                storageReference,
                                fileName
                            )
                        )
                }
            }


        } else if(view?.id == findViewById<ImageView>(R.id.menuImage).id){
        }
    }

    fun findViewCached(id: Int): View? = findViewById(id)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_story)
        // The launching Intent has to carry both the "categoryId" and the "categoryName" extras,
        // since both are assigned to non-null properties.
        categoryId = intent.getStringExtra("categoryId")
        categoryName = intent.getStringExtra("categoryName")
        findViewById<TextView>(R.id.header_text).text = "Add Story"
        findViewById<EditText>(R.id.et_category_name).setText(categoryName)
        findViewById<Button>(R.id.bt_choose_file).setOnClickListener(this)
        findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.menuImage).setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            if(requestCode == this.requestCode){
                // The !! assumes the result carries a Uri; file_name then shows the Uri string
                // itself, not a display name.
                fileUri = data?.data!!

                findViewById<TextView>(R.id.file_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.file_name).text = fileUri.toString()
            }
        }
    }
}
