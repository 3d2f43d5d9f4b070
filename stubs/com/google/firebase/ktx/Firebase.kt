// Stand-in for Firebase's Kotlin entry point (common-ktx), written for this project: the object
// the Kotlin extensions such as Firebase.storage hang on.
package com.google.firebase.ktx

object Firebase
