// Stand-in for Firebase Storage's StorageReference, written for this project: names an object
// (bucket and path) of the folder-backed FirebaseStorage stand-in, stored as the file
// <root>/<bucket>/<path>. Paths are normalised: repeated slashes collapse, and leading and
// trailing slashes are dropped, so "gs://b//stories/x" and "gs://b/stories/x" are one object.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = normalize(path);
    }

    static String normalize(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (normalized.length() > 0) {
                    normalized.append('/');
                }
                normalized.append(segment);
            }
        }
        return normalized.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getBucket() {
        return bucket;
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    File file() {
        return new File(new File(FirebaseStorage.root(), bucket), path);
    }

    /**
     * Missing objects fail with FileNotFoundException here, not with a StorageException as in
     * Firebase Storage.
     */
    File existingFile() throws FileNotFoundException {
        File file = file();
        if (!file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location: " + this);
        }
        return file;
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, () -> UploadTask.open(uri));
    }

    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, () -> stream);
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        return getFile(new File(destinationUri.getPath()));
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(this, destinationFile);
    }

    /** Fails when the object is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return StandIns.later(() -> {
            File file = existingFile();
            if (file.length() > maxDownloadSizeBytes) {
                throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.");
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    /** The stored file itself, as a file: Uri. */
    public Task<Uri> getDownloadUrl() {
        // Firebase Storage returns an https download URL, not a local file Uri.
        return StandIns.later(() -> Uri.fromFile(existingFile()));
    }

    public Task<Void> delete() {
        return StandIns.later(() -> {
            existingFile().delete();
            return null;
        });
    }
}
