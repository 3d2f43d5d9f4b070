// Stand-in for Cloud Firestore's DocumentReference, written for this project: one document of the
// in-memory FirebaseFirestore stand-in. Data is copied when a write is called and applied later
// on the main looper, in call order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIns;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return StandIns.later(() -> new DocumentSnapshot(id, firestore.documents(collectionPath).get(id)));
    }

    /** Replaces the whole document with the given Map of fields. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Only a Map is accepted here; Firebase also takes a plain Java object.
        Map<String, Object> fields = new HashMap<>((Map<String, Object>) data);
        return StandIns.later(() -> {
            firestore.documents(collectionPath).put(id, fields);
            return null;
        });
    }

    /** Changes the given fields only; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = new HashMap<>(data);
        return StandIns.later(() -> {
            Map<String, Object> stored = firestore.documents(collectionPath).get(id);
            if (stored == null) {
                throw new Exception("NOT_FOUND: No document to update: " + collectionPath + "/" + id);
            }
            stored.putAll(fields);
            return null;
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            // A dotted name is stored as one flat key here, while Firestore treats it as a path
            // into nested fields.
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    /** Deleting a document that does not exist succeeds, as in Firestore. */
    public Task<Void> delete() {
        return StandIns.later(() -> {
            firestore.documents(collectionPath).remove(id);
            return null;
        });
    }
}
