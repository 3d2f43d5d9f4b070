// Stand-in for Cloud Firestore's Query, written for this project: equality filters over one
// collection of the in-memory FirebaseFirestore stand-in. Results come in document id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Query parent;
    private final String field;
    private final Object value;

    Query(FirebaseFirestore firestore, String collectionPath, Query parent, String field, Object value) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.parent = parent;
        this.field = field;
        this.value = value;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, collectionPath, this, field, value);
    }

    public Task<QuerySnapshot> get() {
        return StandIns.later(() -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collectionPath).entrySet()) {
                if (matches(document.getValue())) {
                    found.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
                }
            }
            return new QuerySnapshot(found);
        });
    }

    private boolean matches(Map<String, Object> data) {
        if (parent != null && !parent.matches(data)) {
            return false;
        }
        // Objects.equals is used here, so Integer 1 and Long 1 never match, though Firestore
        // compares numbers by value.
        return field == null || (data.containsKey(field) && Objects.equals(data.get(field), value));
    }
}
