// Stand-in for Firestore's DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;

/** One document of the in-memory store, which may not exist yet. */
public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** A copy of the document as it is now; exists() is false if there is none. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(db.read(collection, id));
    }

    /** Replaces the document with these fields, creating it if needed. */
    public Task<Void> set(Map<String, Object> data) {
        db.write(collection, id, data, false);
        return Tasks.forResult(null);
    }

    /** Merges these fields into the document; fails with NOT_FOUND if it does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        // Keys are taken literally here; Firestore's update reads dots in a key as a path into
        // nested fields.
        if (!db.write(collection, id, data, true)) {
            // Firestore fails instead with a FirebaseFirestoreException whose getCode() is
            // NOT_FOUND.
            return Tasks.forException(new FirebaseException(
                    "NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        return Tasks.forResult(null);
    }
}
