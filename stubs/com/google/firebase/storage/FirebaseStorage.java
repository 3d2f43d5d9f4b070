// Stand-in for Firebase Storage's FirebaseStorage, written for this project: a small working
// store of files in a folder on this machine, keyed by bucket and path. The folder is the System
// property firebase.storage.dir (default <java.io.tmpdir>/firebase-storage); the default bucket is
// the System property firebase.storage.bucket (default stories-app.example). Every call returns a
// Task completed later on the main looper, as the real client does.
package com.google.firebase.storage;

import com.google.firebase.StandIns;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the default bucket. */
    public StorageReference getReference() {
        return new StorageReference(System.getProperty("firebase.storage.bucket", "stories-app.example"), "");
    }

    /** Takes a "gs://bucket/path" URL. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return new StorageReference(rest, "");
        }
        return new StorageReference(rest.substring(0, slash), rest.substring(slash + 1));
    }

    static File root() {
        String tmp = System.getProperty("java.io.tmpdir");
        return new File(System.getProperty("firebase.storage.dir", new File(tmp, "firebase-storage").getPath()));
    }
}
