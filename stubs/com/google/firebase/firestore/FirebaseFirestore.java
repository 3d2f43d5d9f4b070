// Stand-in for Cloud Firestore's FirebaseFirestore, written for this project: a small working
// document store kept in memory for the life of the process. Collections map document ids to
// field maps; every read and write returns a Task completed later on the main looper, as the real
// client does. When created it loads the backend's own documents from a JSON file of collections
// of documents: system property firebase.firestore.data, default stubs/firestore.json.
package com.google.firebase.firestore;

import com.google.firebase.StandIns;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path -> (document id -> fields). Documents are kept in id order, as queries return them. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
        File file = new File(System.getProperty("firebase.firestore.data", "stubs/firestore.json"));
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> paths = data.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject documents = data.getJSONObject(path);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = documents.getJSONObject(id);
                    Map<String, Object> document = new HashMap<>();
                    for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                        String name = names.next();
                        // Values keep their org.json types, such as Integer or JSONObject, where
                        // Firestore would give Long and Map.
                        document.put(name, fields.get(name));
                    }
                    documents(path).put(id, document);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't load the documents in " + file, e);
        }
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Only touched from work run on the main looper. */
    TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        // Any string is accepted as a collection path here; Firestore rejects a path with an even
        // number of segments.
        return collections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
    }

    static String newId() {
        return StandIns.randomId(20);
    }
}
