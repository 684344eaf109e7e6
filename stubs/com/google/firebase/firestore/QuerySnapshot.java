// Stand-in for Firestore's QuerySnapshot: the documents a collection read returned.
package com.google.firebase.firestore;

import java.util.List;

/** The documents of a collection at the time of reading. */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    /**
     * Firestore's QuerySnapshot is also Iterable, with size and isEmpty; this one is not.
     */
    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
