// Stand-in for Cloud Firestore's QueryDocumentSnapshot, written for this project: a document
// returned by a query of the in-memory FirebaseFirestore stand-in. It always exists, so getData()
// is never null.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
