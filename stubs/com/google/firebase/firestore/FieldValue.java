// Stand-in for Firestore's FieldValue: server timestamps and numeric increments.
package com.google.firebase.firestore;

import java.util.Date;

/** A value worked out when a write is applied, from the time of the write or the stored value. */
public class FieldValue {

    private final Long increment;

    private FieldValue(Long increment) {
        this.increment = increment;
    }

    /** Becomes the time of the write, as a java.util.Date. */
    public static FieldValue serverTimestamp() {
        return new FieldValue(null);
    }

    /** Adds n to the stored number, or becomes n where there is none. */
    public static FieldValue increment(long n) {
        return new FieldValue(n);
    }

    /** The value to store, given the field's current value and the time of the write. */
    Object resolve(Object current, Date writeTime) {
        if (increment == null) {
            // Stored as a Date; Firestore stores a Timestamp, which get returns and getDate
            // converts.
            return writeTime;
        }
        if (current instanceof Double || current instanceof Float) {
            return ((Number) current).doubleValue() + increment;
        }
        if (current instanceof Number) {
            return ((Number) current).longValue() + increment;
        }
        return increment;
    }
}
