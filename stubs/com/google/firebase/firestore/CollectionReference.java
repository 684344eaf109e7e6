// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** A collection of documents in the in-memory store. */
public class CollectionReference {

    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /** A reference to a new document with a random 20-character id. */
    public DocumentReference document() {
        // Uses hex digits only; Firestore's auto-ids mix upper- and lower-case letters and digits.
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path, documentPath);
    }

    /** All documents of the collection, as they are now. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(db.readAll(path)));
    }
}
