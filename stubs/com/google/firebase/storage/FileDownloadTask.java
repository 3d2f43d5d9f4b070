// Stand-in for Firebase Storage's FileDownloadTask, written for this project: copies an object of
// the folder-backed FirebaseStorage stand-in to a local file; fails when the object is missing.
package com.google.firebase.storage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final StorageReference reference;
    private final File destination;

    FileDownloadTask(StorageReference reference, File destination) {
        this.reference = reference;
        this.destination = destination;
        start();
    }

    @Override
    TaskSnapshot run() throws Exception {
        // A missing object fails this task with FileNotFoundException, where Firebase Storage
        // fails with a StorageException.
        File file = reference.existingFile();
        Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        TaskSnapshot snapshot = new TaskSnapshot();
        notifyProgress(snapshot);
        return snapshot;
    }

    /** The app reads nothing from a finished download's snapshot. */
    public static class TaskSnapshot {
    }
}
