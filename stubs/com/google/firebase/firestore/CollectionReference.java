// Stand-in for Cloud Firestore's CollectionReference, written for this project: a collection of
// the in-memory FirebaseFirestore stand-in. New documents get 20-character random ids.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIns;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, null, null, null);
    }

    public DocumentReference document() {
        return document(FirebaseFirestore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** The data is a Map of fields; it is copied now and stored later. */
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        // Only a Map works here; another object throws ClassCastException, while Firebase also
        // maps a plain Java object's properties.
        Map<String, Object> fields = new HashMap<>((Map<String, Object>) data);
        return StandIns.later(() -> {
            firestore.documents(collectionPath).put(document.getId(), fields);
            return document;
        });
    }
}
