// Stand-in for Cloud Firestore's FirebaseFirestore: an in-memory document store for the process.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Holds the documents of every collection, by collection path and document id. */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path -> document id -> fields. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Any path is accepted here; Firestore throws IllegalArgumentException for a collection path
     * with an even number of segments.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** A copy of the document, or null when it does not exist. */
    synchronized DocumentSnapshot read(String collection, String id) {
        Map<String, Object> fields = documents(collection).get(id);
        return new DocumentSnapshot(id, fields == null ? null : new HashMap<>(fields));
    }

    /** Copies of all documents of the collection, ordered by id. */
    synchronized List<DocumentSnapshot> readAll(String collection) {
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : documents(collection).entrySet()) {
            snapshots.add(new DocumentSnapshot(doc.getKey(), new HashMap<>(doc.getValue())));
        }
        return snapshots;
    }

    /**
     * Writes the fields into the document: replacing it, or merging into it when merge is true.
     * Returns false, writing nothing, when merging into a document that does not exist.
     */
    synchronized boolean write(String collection, String id, Map<String, Object> fields, boolean merge) {
        Map<String, Map<String, Object>> docs = documents(collection);
        Map<String, Object> old = docs.get(id);
        if (merge && old == null) {
            return false;
        }
        Map<String, Object> updated = merge ? new HashMap<>(old) : new HashMap<>();
        Date now = new Date();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof FieldValue) {
                Object current = old == null ? null : old.get(field.getKey());
                value = ((FieldValue) value).resolve(current, now);
            }
            // Values are stored as given; Firestore accepts only its supported types, rejecting
            // others and reading integers back as Long.
            updated.put(field.getKey(), value);
        }
        docs.put(id, updated);
        return true;
    }

    private Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, c -> new TreeMap<>());
    }
}
