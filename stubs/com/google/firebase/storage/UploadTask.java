// Stand-in for Firebase Storage's UploadTask, written for this project: copies a file or a stream
// into the folder-backed FirebaseStorage stand-in, tells the progress listeners, then succeeds.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference reference;
    private final Callable<InputStream> input;

    UploadTask(StorageReference reference, Callable<InputStream> input) {
        this.reference = reference;
        this.input = input;
        start();
    }

    /** A file: Uri is read from disk; any other Uri through the application's ContentResolver. */
    static InputStream open(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
    }

    @Override
    TaskSnapshot run() throws Exception {
        File file = reference.file();
        file.getParentFile().mkdirs();
        long count = 0;
        try (InputStream in = input.call(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
        }
        // Progress comes once, after the whole copy, with both counts equal; Firebase Storage
        // reports as the upload proceeds.
        TaskSnapshot snapshot = new TaskSnapshot(count, count);
        notifyProgress(snapshot);
        return snapshot;
    }

    /**
     * Unlike Firebase Storage's snapshot, this one has no metadata or upload session Uri.
     */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
