// Stand-in for Firebase Storage's OnProgressListener, written for this project: told how far a
// transfer of the folder-backed FirebaseStorage stand-in has got.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
