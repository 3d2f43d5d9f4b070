// Stand-in for Cloud Firestore's FirebaseFirestore, written for this project: a small working
// document store kept in memory for the life of the process. Collections map document ids to
// field maps; every read and write returns a Task completed later on the main looper, as the real
// client does.
package com.google.firebase.firestore;

import com.google.firebase.StandIns;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path -> (document id -> fields). Documents are kept in id order, as queries return them. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Only touched from work run on the main looper. */
    TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
    }

    static String newId() {
        return StandIns.randomId(20);
    }
}
