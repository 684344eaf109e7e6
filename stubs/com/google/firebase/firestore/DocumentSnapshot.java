// Stand-in for Firestore's DocumentSnapshot: a copy of a document taken when it was read.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

/** The fields of a document at the time of reading, or none if it did not exist. */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    /** The field's value, or null if the field or the document is missing. */
    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        // A non-string value throws ClassCastException here; Firestore's getString throws a
        // RuntimeException instead.
        return (String) get(field);
    }

    public Date getDate(String field) {
        return (Date) get(field);
    }
}
