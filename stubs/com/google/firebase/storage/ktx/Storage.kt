// Stand-in for Firebase Storage's Kotlin extension (storage-ktx), written for this project:
// Firebase.storage is the folder-backed FirebaseStorage stand-in.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
