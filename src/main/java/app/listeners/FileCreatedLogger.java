/*
 * Success callback for a Firebase Storage file download that logs the local path of the file it
 * was given.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public final class FileCreatedLogger<TResult> implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final File file;

    public FileCreatedLogger(File file) {
        this.file = file;
    }

    @Override
    public final void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // The path comes from the file passed to the constructor, not from the task snapshot.
        Log.d("File created", this.file.getPath());
    }
}
